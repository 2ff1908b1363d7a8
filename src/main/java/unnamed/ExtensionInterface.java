/*
 * A subtype of ApiListener that adds no members of its own.
 */
package unnamed;

public interface ExtensionInterface extends ApiListener {
}
