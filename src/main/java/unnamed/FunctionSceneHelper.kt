/*
 * Maps a FunctionScene to a scene name string and a dual-face flag. Both methods are stateless
 * `when` lookups over the enum, so they can be called in any order.
 */
package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

object FunctionSceneHelper {

    /**
     * 获取scene映射值
     */
    fun getSceneName(functionScene: FunctionScene): String {
        // Eleven listed scenes each get their own decoded string. Every other scene falls to the
        // else branch and gets an empty string, so callers must handle that case.
        return when (functionScene) {
            FunctionScene.VIDEO_FACE_CHANGE -> StringDecoder.decrypt("")
            FunctionScene.AGE_CHANGE_YOUNG -> StringDecoder.decrypt("")
            FunctionScene.AGE_CHANGE_OLD -> StringDecoder.decrypt("")
            FunctionScene.HAIR_CHANGE -> StringDecoder.decrypt("")
            FunctionScene.IMG_FACE_CHANGE -> StringDecoder.decrypt("")
            FunctionScene.VIDEO_FACE_CHANGE_FIRST_MAKE -> StringDecoder.decrypt("")
            FunctionScene.PORTRAIT_DRIVER -> StringDecoder.decrypt("")
            FunctionScene.IMG_TO_VIDEO -> StringDecoder.decrypt("")
            FunctionScene.DUAL_FACE_IMG -> StringDecoder.decrypt("")
            FunctionScene.VIP_MAKE_FREE_TRIAL -> StringDecoder.decrypt("")
            FunctionScene.LAST_NAME_AVATAR -> StringDecoder.decrypt("")
            else -> ""
        }
    }

    /**
     * 双人模式返回1，其它返回0
     */
    fun getDualFaceFlag(functionScene: FunctionScene): Int {
        // Only DUAL_FACE_IMG gives 1; for example, IMG_FACE_CHANGE or HAIR_CHANGE gives 0.
        return when (functionScene) {
            FunctionScene.DUAL_FACE_IMG -> 1
            else -> 0
        }
    }

}
