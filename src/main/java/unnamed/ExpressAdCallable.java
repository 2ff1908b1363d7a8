package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

/**
 * Joins CallableMemberDescriptor and AdCallbackBase into one interface with no members of its own.
 */
public interface ExpressAdCallable extends CallableMemberDescriptor, AdCallbackBase {
}
