/*
 * Declares a type that adds no members of its own to Handler2.
 */
package unnamed;

public interface ProtoExtensionB extends Handler2 {
}
