/*
 * Maps extensions by their containing type's default instance and field number, so a message
 * instance and a number can find the matching GeneratedExtension. add builds the ObjectIntPair
 * key, and findExtensionByNumber builds another one for the lookup. Both must use the very same
 * instance object, because keys compare it by identity.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public class ExtensionRegistry {

    /**
     * Shared registry backed by Collections.emptyMap, so every lookup on it returns null.
     */
    private static final ExtensionRegistry EMPTY = new ExtensionRegistry(true);

    private final Map<ObjectIntPair, GeneratedMessageLite.GeneratedExtension<?, ?>> extensions;

    private static volatile boolean enabled = false;

    public static ExtensionRegistry getEmptyRegistry() {
        return EMPTY;
    }

    public ExtensionRegistry() {
        this.extensions = new HashMap();
    }

    private ExtensionRegistry(boolean z) {
        this.extensions = Collections.emptyMap();
    }

    public static ExtensionRegistry newInstance() {
        return new ExtensionRegistry();
    }

    public final void add(GeneratedMessageLite.GeneratedExtension<?, ?> extension) {
        // A second extension with the same containing instance and number replaces the first one.
        this.extensions.put(new ObjectIntPair(extension.getContainingTypeDefaultInstance(), extension.getNumber()), extension);
    }

    public <ContainingType extends ProtoMessage> GeneratedMessageLite.GeneratedExtension<ContainingType, ?> findExtensionByNumber(ContainingType containingType, int i) {
        // Returns null when nothing was added under this pair; the cast to the caller's
        // ContainingType is unchecked.
        return (GeneratedMessageLite.GeneratedExtension<ContainingType, ?>) this.extensions.get(new ObjectIntPair(containingType, i));
    }

    public static final class ObjectIntPair {

        private final Object object;

        private final int number;

        public ObjectIntPair(Object obj, int i) {
            this.object = obj;
            this.number = i;
        }

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            if (!(obj instanceof ObjectIntPair)) {
                return false;
            }
            ObjectIntPair objectIntPair = (ObjectIntPair) obj;
            // Uses == rather than equals on the object, which matches the identity-based hash
            // below.
            if (this.object == objectIntPair.object && this.number == objectIntPair.number) {
                return true;
            }
            return false;
        }

        @Override // java.lang.Object
        public int hashCode() {
            // For example, an identity hash of 3 and number 5 give 3 * 65535 + 5 = 196610; on
            // overflow the int simply wraps.
            return (System.identityHashCode(this.object) * 65535) + this.number;
        }
    }
}
