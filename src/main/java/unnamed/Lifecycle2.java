/*
 * Start and stop callbacks for an object that follows a lifecycle.
 */
package unnamed;

public interface Lifecycle2 {

    void onStart();

    void onStop();
}
