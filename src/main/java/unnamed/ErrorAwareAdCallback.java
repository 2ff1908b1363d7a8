package unnamed;

/**
 * 要收到具体错误码与原因（而不只是“没有广告”）的监听器。
 */
public interface ErrorAwareAdCallback extends AdListener {
}
