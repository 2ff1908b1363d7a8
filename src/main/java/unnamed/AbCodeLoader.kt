/*
 * Posts a request for an integer group code, stores it in shared preferences under one key and
 * hands it to the callback; on error the callback gets the last stored value instead, or -1 if
 * none.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils
import org.json.JSONObject

/**
 * 拉取 A/B 实验分组并保存，失败时为 -1
 */
object AbCodeLoader {
    private const val KEY = "ab_code"

    fun getCode(): Int = SPUtils.getInstance().getInt(KEY, -1)

    fun load(callback: Callback2<Int>) {
        ApiRequests().post(ApiRequests.AB_CODE, object : RequestLoader.ResultCallback {
            override fun onSuccess(param: JSONObject?) {
                // A null response or a missing abCode field yields -1, which is still stored and
                // overwrites any earlier code.
                val code = param?.optInt("abCode", -1) ?: -1
                SPUtils.getInstance().put(KEY, code)
                callback.call(code)
            }

            override fun onError(param: JSONObject?) {
                callback.call(getCode())
            }
        })
    }
}
