package unnamed;

/** {@link RequestQueueHolder} 的另一个名字 */
public final class QueueProvider extends RequestQueueHolder {
}
