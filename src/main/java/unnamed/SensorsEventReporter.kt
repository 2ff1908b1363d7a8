/*
 * Sends analytics events through the SensorsData SDK. Each public method fills a fresh JSONObject
 * with its arguments and constants, then passes it to trackEvent, which tracks it under an event
 * name from StringDecoder. Property keys and fixed values also come from StringDecoder.decode.
 * Most methods add the current gender code from UserManager. Some put a field only when its
 * argument is non-empty, so an empty string omits that key instead of sending it blank.
 */
package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

/**
 * Object: SensorsEventReporter
 * 统一处理向 SensorsAnalytics 上报事件
 */
object SensorsEventReporter {

    /**
     * Every public method ends here, passing the properties it built.
     */
    private fun trackEvent(properties: JSONObject) {
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), properties)
    }

    // 通用上报方法（四参数）
    fun trackEventWithOptionalFields(
        field1: String,
        field2: String,
        optionalField1: String = "",
        optionalField2: String = ""
    ) {
        val properties = JSONObject().apply {
            put(StringDecoder.decode(""), field1)
            put(StringDecoder.decode(""), field2)
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            // The non-empty checks stop the default "" arguments from being added. Called with
            // just field1 and field2 this makes three puts; with both optional values set it makes
            // five.
            if (optionalField1.isNotEmpty()) put(StringDecoder.decode(""), optionalField1)
            if (optionalField2.isNotEmpty()) put(StringDecoder.decode(""), optionalField2)
        }
        trackEvent(properties)
    }

    // 通用上报方法（四参数）
    fun trackEventWithOptionalFieldsAlt(
        field1: String,
        field2: String,
        optionalField1: String = "",
        optionalField2: String = ""
    ) {
        // Same puts, in the same order, and the same trackEvent call as
        // trackEventWithOptionalFields.
        val properties = JSONObject().apply {
            put(StringDecoder.decode(""), field1)
            put(StringDecoder.decode(""), field2)
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            if (optionalField1.isNotEmpty()) put(StringDecoder.decode(""), optionalField1)
            if (optionalField2.isNotEmpty()) put(StringDecoder.decode(""), optionalField2)
        }
        trackEvent(properties)
    }

    // 单参数事件上报（附带 gender code）
    fun trackSessionEvent(sessionType: String) {
        // Unlike the other methods, the second value here is a literal empty string rather than a
        // decoded one.
        val properties = JSONObject().apply {
            put(StringDecoder.decode(""), sessionType)
            put(StringDecoder.decode(""), "")
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            // getGender() is read at call time, so the code sent matches the gender at the moment
            // of the event.
            put(StringDecoder.decode(""), UserManager.getGender().code)
        }
        trackEvent(properties)
    }

    // 带字符串扩展属性的事件上报（来源 + 字符串扩展属性）
    fun trackCodedEventWithExtra(
        curSrc: String,
        strExtPro: String,
        extra: String
    ) {
        // Five unconditional puts: extra is sent even when empty, unlike the optional fields
        // elsewhere.
        val properties = JSONObject().apply {
            put(StringDecoder.decode(""), curSrc)
            put(StringDecoder.decode(""), strExtPro)
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), UserManager.getGender().code)
            put(StringDecoder.decode(""), extra)
        }
        trackEvent(properties)
    }

    // 事件上报（来源 + 编码）
    fun trackCodedEventSimple(
        curSrc: String,
        wallpaperType: String
    ) {
        // Four puts: curSrc, a decoded constant, the gender code, and wallpaperType last.
        val properties = JSONObject().apply {
            put(StringDecoder.decode(""), curSrc)
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), UserManager.getGender().code)
            put(StringDecoder.decode(""), wallpaperType)
        }
        trackEvent(properties)
    }

    // 事件上报（来源 + 第二字段）
    fun trackFieldPair(
        curSrc: String,
        fieldVal2: String
    ) {
        // Like trackCodedEventSimple but with two decoded constants before the gender code, and
        // fieldVal2 last.
        val properties = JSONObject().apply {
            put(StringDecoder.decode(""), curSrc)
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), UserManager.getGender().code)
            put(StringDecoder.decode(""), fieldVal2)
        }
        trackEvent(properties)
    }

    // 事件上报（最后一个字段可选）
    fun trackOptionalField(
        curSrc: String,
        ino: String
    ) {
        val properties = JSONObject().apply {
            put(StringDecoder.decode(""), curSrc)
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), UserManager.getGender().code)
            // An empty ino is left out, giving three puts instead of four.
            if (ino.isNotEmpty()) {
                put(StringDecoder.decode(""), ino)
            }
        }
        trackEvent(properties)
    }

    // 事件上报（最后一个字段可选，多一个固定字段）
    @Throws(JSONException::class)
    fun trackOptionalFieldStrict(
        curSrc: String,
        strInfo: String
    ) {
        // Same as trackOptionalField plus one more decoded constant. @Throws makes JSONException a
        // checked exception for Java callers.
        val properties = JSONObject().apply {
            put(StringDecoder.decode(""), curSrc)
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), UserManager.getGender().code)
            if (strInfo.isNotEmpty()) {
                put(StringDecoder.decode(""), strInfo)
            }
        }
        trackEvent(properties)
    }
}
