package unnamed;

/**
 * 激励事件，由广告源在发放奖励时回调给监听器。
 */
public class AdRewardEvent {
}
