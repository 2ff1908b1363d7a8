package unnamed;

/** {@link PayCallback} 的另一个名字 */
public interface RetryCallback extends PayCallback {
}
