package unnamed;

/**
 * 额外奖励：激励视频在正常奖励之外发放的奖励。
 */
public class ExtraRewardEvent extends AdRewardEvent {
}
