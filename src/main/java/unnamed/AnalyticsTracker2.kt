/*
 * Both trackEvent overloads feed track, which builds one JSONObject with five keys; keys that are
 * not supplied are sent as "" or 0.
 */
package unnamed

import org.json.JSONObject

/**
 * 选图、人脸检测相关弹窗的埋点：事件名（tag）与按钮、照片模式、场景、性别、是否双人脸，交给 [EventTracker] 上报
 */
object AnalyticsTracker2 {

    fun trackEvent(
        tag: String, buttonCtl: String, photoMode: String = "", scene: String = "", sex: String = "", isDFace: Int = 0
    ) = track(tag, buttonCtl, photoMode, scene, sex, isDFace)

    /**
     * A positional call with (String, String, String, Int) lands here, because the first overload
     * would need a String in fourth place. For example, trackEvent("t", "b", "s", 1) sends
     * photoMode "", scene "s", sex "" and isDFace 1.
     */
    fun trackEvent(tag: String, buttonCtl: String, scene: String, isDFace: Int) =
        track(tag, buttonCtl, "", scene, "", isDFace)

    fun track(tag: String, buttonCtl: String, photoMode: String, scene: String, sex: String, isDFace: Int = 0) {
        EventTracker.trackEvent(
            tag,
            JSONObject()
                .put("buttonCtl", buttonCtl)
                .put("photoMode", photoMode)
                .put("scene", scene)
                .put("sex", sex)
                .put("isDFace", isDFace)
        )
    }
}
