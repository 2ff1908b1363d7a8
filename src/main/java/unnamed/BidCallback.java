/*
 * Generic async result callback: onSuccess receives the data, onFail receives a message.
 */
package unnamed;

/**
 * 竞价、配置等异步请求的结果回调。
 */
public interface BidCallback<T> {
    void onSuccess(T data);

    void onFail(String msg);
}
