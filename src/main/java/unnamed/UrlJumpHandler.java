/*
 * Marker interface that adds no members to Handler2.
 */
package unnamed;

public interface UrlJumpHandler extends Handler2 {
}
