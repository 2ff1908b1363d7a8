/*
 * Starts the Sensors Analytics SDK once, but only after RemoteConfigLoader reports stored config,
 * and wires identity, profile, super properties and callbacks into it. init picks the debug or
 * production server URL, starts the SDK, then runs the private helpers in a fixed order: identify
 * with a channel-plus-device id, first-run profile, static super properties, a dynamic VIP
 * property, an event listener and a track callback. Matching tracked events schedule delayed
 * flushes on the main looper. The track callback also sends an OkHttp activity report at most once
 * per day of year, tracked in PrefsManager.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.text.util.AESUtils
import com.blankj.utilcode.util.AppUtils
import com.brimelor.wallpaper.base.DeviceInformation
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener
import java.io.IOException
import java.util.Calendar
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONObject

object SensorsAnalytics {
    /**
     * Set on the first init call that passes the stored-config check, so later calls return before
     * the SDK is started a second time.
     */
    private var initialized = false
    private val productionUrl: String = StringDecoder.decrypt("")
    private val debugUrl: String = StringDecoder.decrypt("")
    /**
     * Preference flag read with a default of true, so it reads true until profileSetOnceOnFirstRun
     * writes false.
     */
    private val firstRunFlagKey: String = StringDecoder.decrypt("")

    // 构建动态公共属性（每次上报事件时获取）
    private fun buildDynamicProperties(): JSONObject {
        val props = JSONObject()
        // Evaluated for every event through the dynamic super properties callback, so a change in
        // VIP state shows on the next event without registering anything again.
        val vipValue = if (AppState.isVip()) {
            StringDecoder.decrypt("")
        } else {
            StringDecoder.decrypt("")
        }
        props.put(StringDecoder.decrypt(""), vipValue)
        return props
    }

    // 构建用户唯一标识（渠道+设备标识）
    private fun buildDistinctId(): String {
        val id = StringBuffer()
        val env = AppEnvironment.instance
        // With a non-empty transformed channel the id is the transformed channel followed by the
        // device key; otherwise it is the raw channel, a decoded string and the device key.
        if (!TextUtils.isEmpty(SdkManager.transformText(env.getChannel()))) {
            id.append(SdkManager.transformText(env.getChannel()))
            id.append(DeviceInformation.instance.getDeviceKey())
        } else {
            id.append(env.getChannel())
            id.append(StringDecoder.decrypt(""))
            id.append(DeviceInformation.instance.getDeviceKey())
        }
        return id.toString()
    }

    /**
     * APP活跃度上报
     */
    private fun sendReport() {
        // The URL is a debug or production base, two decoded segments, the AES-encrypted device
        // key, another decoded segment and the channel.
        val sb = StringBuffer()
        val BuildConfig = AppEnvironment.instance
        if (BuildConfig.isDebug()) {
            sb.append(StringDecoder.decrypt(""))
        } else {
            sb.append(StringDecoder.decrypt(""))
        }
        sb.append(StringDecoder.decrypt(""))
        sb.append(StringDecoder.decrypt(""))
        sb.append(AESUtils.encrypt(DeviceInformation.instance.getDeviceKey()))
        sb.append(StringDecoder.decrypt(""))
        sb.append(BuildConfig.getChannel())
        // The current time in milliseconds goes to SignedRequestBuilder, which turns the assembled
        // URL into the Request.
        val requestBuilder = SignedRequestBuilder(System.currentTimeMillis().toString())
        val request = requestBuilder.buildRequest(sb.toString())
        // A new client is built for each report, and enqueue runs the call off the calling thread.
        val okHttpClient = OkHttpClient.Builder()
            .build()
        val call = okHttpClient.newCall(request)
        call.enqueue(object : Callback {
            // A failure is only logged; the day marker in setEventCallback is already written, so
            // no other report is sent that day.
            override fun onFailure(call: Call, e: IOException) {
                Logger2.instance.log(StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""))
            }

            // Only the status code and message are logged.
            override fun onResponse(call: Call, response: Response) {
                Logger2.instance.log(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + response.code + StringDecoder.decrypt("") + response.message + "}")
            }

        })
    }

    // 构建首次运行时设置的属性集
    private fun profileSetOnceOnFirstRun() {
        val prefs = PrefsManager
        // The flag is cleared before the profile is sent, so every later run skips this block.
        if (prefs.getSpUtils().getBoolean(firstRunFlagKey, true)) {
            prefs.getSpUtils().put(firstRunFlagKey, false)
            val json = JSONObject()
            json.put(StringDecoder.decrypt(""), AppEnvironment.instance.getChannel())
            json.put(StringDecoder.decrypt(""), AppEnvironment.instance.getPlatform())
            json.put(StringDecoder.decrypt(""), AppUtils.getAppName())
            // The version code is stored twice, once as a string and once as a number, under
            // separate decoded keys.
            json.put(StringDecoder.decrypt(""), AppUtils.getAppVersionCode().toString())
            json.put(StringDecoder.decrypt(""), AppUtils.getAppVersionCode())
            json.put(StringDecoder.decrypt(""), AppInfo2.instance.getAppVersionName())
            // profileSetOnce only fills profile properties that are not already set.
            SensorsDataAPI.sharedInstance().profileSetOnce(json)
        }
    }

    // 构建超级属性集（每次上报事件的时候都会携带的属性）
    private fun buildSuperProperties() {
        // Values are fixed at init time and attached to every later event; one key always gets the
        // constant false.
        val json = JSONObject()
        val env = AppEnvironment.instance
        json.put(StringDecoder.decrypt(""), env.getChannel())
        json.put(StringDecoder.decrypt(""), env.getPlatform())
        json.put(StringDecoder.decrypt(""), env.getAppId())
        json.put(StringDecoder.decrypt(""), env.getPlatform())
        json.put(StringDecoder.decrypt(""), false)
        json.put(StringDecoder.decrypt(""), env.getChannel())
        json.put(StringDecoder.decrypt(""), AppUtils.getAppVersionCode().toString())
        json.put(StringDecoder.decrypt(""), AppUtils.getAppVersionCode())
        json.put(StringDecoder.decrypt(""), AppInfo2.instance.getDeviceModel())
        // Registration uses the public wrapper, which other code can call in the same way to add
        // super properties.
        registerSuperProperties2(json)
    }

    // 注册用户的唯一标识
    private fun identifyUser() {
        SensorsDataAPI.sharedInstance().identify(buildDistinctId())
    }

    // 注册动态属性集（每次请求都会调用的回调函数用于添加超级属性集）
    private fun registerDynamicProperties() {
        // The SDK calls this lambda for each event, so AppState is read at event time rather than
        // at init.
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties { buildDynamicProperties() }
    }

    // 添加事件监听，符合条件的事件延迟触发一次flush操作
    private fun addEventListener2() {
        SensorsDataAPI.sharedInstance().addEventListener(object : SAEventListener {
            // Login, identify, logout and anonymous id resets get no handling here.
            override fun login() {

            }

            override fun identify() {

            }

            override fun logout() {

            }

            override fun resetAnonymousId() {

            }

            // An event whose decoded property starts with the decoded prefix posts a flush one
            // second later on the main thread; each matching event posts its own flush.
            override fun trackEvent(jsonObject: JSONObject?) {
                // 属性值以指定前缀开头时，延迟1秒刷新上报队列
                val property = jsonObject?.optString(StringDecoder.decrypt(""))
                if (property != null && property.startsWith(StringDecoder.decrypt(""))) {
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        flushSdk()
                    }, 1000)
                }

            }

            private fun flushSdk() {
                SensorsDataAPI.sharedInstance().flush()
            }
        })
    }


    // 设置事件回调函数
    private fun setEventCallback() {
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(object : SensorsDataTrackEventCallBack {
            override fun onTrackEvent(eventName: String?, eventProperties: JSONObject?): Boolean {
                // Only the two decoded event names lead to the daily report; other events pass
                // straight through.
                if ((eventName != null && eventName == StringDecoder.decrypt("")) || (eventName != null && eventName == StringDecoder.decrypt(""))) {
                    // Example: if the stored day is 45 and today is 45, it returns early; on day
                    // 46 it stores 46, sends the report and flushes after 300 ms. The same day
                    // number in a later year also matches and skips.
                    val today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                    val prefs = PrefsManager
                    if (today == prefs.getSpUtils().getInt(StringDecoder.decrypt(""), 0)) return true
                    prefs.getSpUtils()
                        .put(StringDecoder.decrypt(""),
                            Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
                    sendReport()
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        flushSdk()
                    }, 300)
                }
                // Returning true keeps every event, matched or not, in the SDK queue.
                return true
            }

            private fun flushSdk() {
                SensorsDataAPI.sharedInstance().flush()
            }
        })
    }

    // 注册超级属性
    fun registerSuperProperties2(json: JSONObject) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(json)
    }

    // 初始化SDK，仅执行一次
    fun init(context: Context) {
        // Until config is stored, nothing happens and initialized stays false, so a later init
        // call can still start the SDK.
        if (RemoteConfigLoader.isStored()) {
            if (initialized) return
            initialized = true
            val env = AppEnvironment.instance
            val serverUrl = if (env.isDebug()) debugUrl else productionUrl
            val saConfigOptions = SAConfigOptions(serverUrl)
            saConfigOptions.enableHeatMap(true)
            saConfigOptions.setAutoTrackEventType(11).enableLog(
                env.isDebug())
            // 初始化SDK
            SensorsDataAPI.startWithConfigOptions(context, saConfigOptions)
            // identify runs right after startup, so events raised by the following steps already
            // carry the channel-plus-device id.
            identifyUser()
            SensorsDataAPI.sharedInstance().enableLog(env.isDebug())
            profileSetOnceOnFirstRun()
            buildSuperProperties()
            registerDynamicProperties()
            addEventListener2()
            setEventCallback()
            trackAppViewScreen()

            // Installation tracking is sent last, after identity, properties and callbacks are in
            // place.
            SensorsDataAPI.sharedInstance().trackInstallation(StringDecoder.decrypt(""))
        }
    }

    private fun trackAppViewScreen() {
        try {
            // Exceptions here are printed and swallowed, so init still reaches trackInstallation.
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
