/*
 * Only type is fixed when the event is built; response and price stay null and 0.0 until the
 * sender assigns them.
 */
package unnamed;

/**
 * 加载链发给观察者（上一层的 AdLoadManager2）的事件：类型、发出事件的链与最低价格。
 */
public class AdEvent {
    public final String type;
    public AbstractAdQueue response;
    public double price;

    public AdEvent(String type) {
        this.type = type;
    }
}
