package unnamed;

/** {@link EventSink} 的另一个名字 */
public interface JsonSender extends EventSink {
}
