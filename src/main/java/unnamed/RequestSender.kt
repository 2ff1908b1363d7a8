/*
 * Posts JSON to the server base URL plus a path: statistics events go to stat/event/ and ad logs
 * to stat/adLog/, while the tab config goes through ApiRequests. Each stat or log post gets its
 * builder from JsonResponseHandler, sets the URL, body and listeners, and dispatches the request
 * at once. getInstance returns a lazily created shared instance built without a context.
 */
package unnamed

import android.content.Context
import org.json.JSONObject

/**
 * 首页 Tab 配置接口；SDK 的统计事件与广告日志上报（经 [JsonResponseHandler] 发往服务端基础地址）
 */
class RequestSender() {
    /**
     * Null after the no-arg constructor; post then uses SdkManager.getContext(), which is null
     * until SdkManager stores the application.
     */
    private var context: Context? = null

    constructor(context: Context) : this() {
        this.context = context
    }

    fun fetchTabConfig(callback: RequestLoader.ResultCallback) = ApiRequests().post(ApiRequests.TAB_CONFIG, callback)

    /** 统计事件：在当前线程发起上报 */
    fun send(json: JSONObject, success: Listeners.SuccessListener<JSONObject>?, error: Listeners.ErrorListener?) =
        post(STAT_EVENT, json, success, error)

    /** 统计事件：在后台线程发起上报 */
    fun sendAsync(json: JSONObject, success: Listeners.SuccessListener<JSONObject>?, error: Listeners.ErrorListener?) =
        TaskExecutor2.runAsync { send(json, success, error) }

    /** 广告日志：日志类型、广告平台的应用与广告位、两个附加值 */
    fun send(
        logType: Int, appId: String?, posId: String?, first: String?, second: String?,
        success: Listeners.SuccessListener<JSONObject>?, error: Listeners.ErrorListener?
    ) = post(
        AD_LOG,
        JSONObject().put("logType", logType).put("appId", appId).put("posId", posId).put("first", first).put("second", second),
        success, error
    )

    private fun post(path: String, body: JSONObject, success: Listeners.SuccessListener<JSONObject>?, error: Listeners.ErrorListener?) {
        // The unchecked cast assumes the builder yields JSONObject requests, matching the listener
        // types passed in.
        @Suppress("UNCHECKED_CAST")
        val builder = JsonResponseHandler.createBuilder(context ?: SdkManager.getContext())
            as BaseRequest.BaseBuilder<ApiRequest<JSONObject>, JSONObject>
        builder.setUrl(AppEnvironment.baseUrl() + path)
        builder.setBody(body)
        builder.setSuccessListener(success)
        builder.setErrorListener(error)
        // The request is dispatched on the calling thread; only sendAsync moves the work to a
        // background task.
        builder.build().dispatchRequest()
    }

    companion object {
        const val STAT_EVENT = "stat/event/"
        const val AD_LOG = "stat/adLog/"

        /**
         * Created on first access; it has no context, so it always relies on the SDK application
         * context.
         */
        private val shared by lazy { RequestSender() }

        @JvmStatic
        fun getInstance(): RequestSender = shared
    }
}
