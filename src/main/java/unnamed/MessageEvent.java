/*
 * Immutable pair of an int index and a message string, both fixed at construction.
 */
package unnamed;

/** 网页经 EventBus 发出的消息：序号与内容 */
public class MessageEvent {
    public final int index;
    public final String message;

    public MessageEvent(int index, String message) {
        this.index = index;
        this.message = message;
    }
}
