package unnamed;

/** 广告事件监听器的标记接口 */
public interface AdListenerBase {
}
