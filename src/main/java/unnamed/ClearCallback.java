/*
 * Single-method callback for a clear action, given a boolean isManually flag.
 */
package unnamed;

public interface ClearCallback {
    void clear(boolean isManually);
}
