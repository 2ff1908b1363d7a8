/*
 * Marker interface that adds no members to SourceMarker.
 */
package unnamed;

public interface ExtendedSource extends SourceMarker {
}
