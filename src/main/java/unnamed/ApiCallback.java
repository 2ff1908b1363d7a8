/*
 * Marker interface that adds no members to ApiListener; implementers inherit its contract
 * unchanged.
 */
package unnamed;

public interface ApiCallback extends ApiListener{
}
