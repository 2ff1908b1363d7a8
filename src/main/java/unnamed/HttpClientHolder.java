package unnamed;

/** {@link HttpUtils} 的另一个名字 */
public final class HttpClientHolder extends HttpUtils {
}
