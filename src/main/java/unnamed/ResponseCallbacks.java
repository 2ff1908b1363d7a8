package unnamed;

/** {@link Listeners} 的另一个名字 */
public final class ResponseCallbacks extends Listeners {
}
