/*
 * Each fetch or request method passes an endpoint constant to post, which builds a request named
 * by createToken(endpoint).
 */
package unnamed

import org.json.JSONObject

/**
 * 启动配置接口：广告开关、应用配置
 */
class ApiRequests : RequestSignerBase() {

    override fun getSecret(): String = ""

    fun fetchAdSwitch(callback: RequestLoader.ResultCallback) = post(AD_SWITCH, callback)

    fun fetchAppConfig(callback: RequestLoader.ResultCallback) = post(APP_CONFIG, callback)

    /** 换脸任务：提交、查询状态、取消 */
    fun requestSubmitTask(params: JSONObject, callback: RequestLoader.ResultCallback) = post(SUBMIT_TASK, callback, params)

    fun requestQueryTask(params: JSONObject, callback: RequestLoader.ResultCallback) = post(QUERY_TASK, callback, params)

    fun requestCancelTask(params: JSONObject, callback: RequestLoader.ResultCallback) = post(CANCEL_TASK, callback, params)

    /**
     * The default JSONObject() is created fresh on each call, so requests without params never
     * share one object. The request is sent through sendRequestWithFlag with the flag set to true.
     */
    internal fun post(endpoint: String, callback: RequestLoader.ResultCallback, params: JSONObject = JSONObject()) {
        sendRequestWithFlag(
            RequestLoader.LoaderBuilder().setName(createToken(endpoint)).setParams(params).setCallback(callback),
            true
        )
    }

    companion object {
        /** 回包里数据所在的键 */
        const val DATA = "data"
        const val AD_SWITCH = "adSwitch/"
        const val APP_CONFIG = "appConfig/"
        const val TAB_CONFIG = "tabConfig/"
        const val USER_MATERIAL = "userMaterial/"
        const val AB_CODE = "abCode/"
        const val SUBMIT_TASK = "faceTask/submit/"
        const val QUERY_TASK = "faceTask/query/"
        const val CANCEL_TASK = "faceTask/cancel/"
    }
}
