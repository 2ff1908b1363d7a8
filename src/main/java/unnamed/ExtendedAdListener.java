package unnamed;

/**
 * 扩展广告事件监听器接口
 */
public interface ExtendedAdListener extends AdListenerBase {

}
