/*
 * Indexes a package fragment's class protos by class ID, resolved through the name resolver. A
 * lookup wraps the matching proto into class data.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

class PackageFragmentProvider(
        proto: ProtoBuf.PackageFragment,
        private val nameResolver: NameResolver,
        private val metadataVersion: BinaryVersion,
        private val classSource: (MatchRequest) -> SourceElement
) : ClassDataFinder {
    /**
     * If two protos resolve to the same ID, associateBy keeps the last one.
     */
    private val classes: Map<MatchRequest, ProtoBuf.Class> =
            proto.class_List.associateBy { NameResolverUtil.getClassId(nameResolver, it.fqName) }

    override fun findClassData(classId: MatchRequest): DeserializedClassData? {
        return classes[classId]?.let {
            DeserializedClassData(nameResolver, it, metadataVersion, classSource(classId))
        }
    }

    fun getClassIds(): Collection<MatchRequest> = classes.keys
}
