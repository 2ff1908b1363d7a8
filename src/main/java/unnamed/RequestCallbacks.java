/*
 * Alias of Listeners, with nested aliases of its success and error listener interfaces.
 */
package unnamed;

/** {@link Listeners} 的另一个名字，另有两种回调的别名 */
public class RequestCallbacks extends Listeners {

    public interface ResponseListener<T> extends SuccessListener<T> {
    }

    public interface ErrorCallback extends ErrorListener {
    }
}
