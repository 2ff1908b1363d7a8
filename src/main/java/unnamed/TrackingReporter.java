/*
 * Contract for reporting errors and statuses and recording results by key, with one shared
 * DEFAULT_VALUE constant.
 */
package unnamed;

public interface TrackingReporter {

    String DEFAULT_VALUE = StringDecoder.decrypt("");

    void reportError(String key, String errorCode, String errorType);

    int recordResult(String key, String module, String status, boolean isSuccess, boolean isRetry);

    void reportStatus(String listenerPosKey, String serverPosKey, String erCode, int operationType, String enumKey);
}
