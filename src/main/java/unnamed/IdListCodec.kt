/*
 * Keeps a list of picked LocalMedia in SharedPreferences as Gson JSON, and turns media lists into
 * strings and back. The stored list is decoded once, on first use, and each add or remove rewrites
 * the whole list under KEY.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia

/**
 * 双人换脸用户图片库：保存选过的图片（SP），以及图片列表与字符串互转（用于 Intent 传参）
 */
object IdListCodec {
    private const val KEY = "dual_face_user_img_lib"

    private val savedMedia: ArrayList<LocalMedia> by lazy {
        decode(SPUtils.getInstance().getString(KEY))
    }

    fun encode(list: List<LocalMedia>): String = GsonUtils.toJson(list)

    /**
     * Empty text gives a fresh empty list without calling Gson.
     */
    fun decode(text: String): ArrayList<LocalMedia> =
        if (text.isEmpty()) ArrayList() else GsonUtils.fromJson(text, object : TypeToken<ArrayList<LocalMedia>>() {}.type)

    fun selectedMedia(): List<LocalMedia> = savedMedia

    fun add(media: LocalMedia) {
        savedMedia.add(media)
        SPUtils.getInstance().put(KEY, encode(savedMedia))
    }

    fun remove(media: LocalMedia) {
        savedMedia.remove(media)
        SPUtils.getInstance().put(KEY, encode(savedMedia))
    }
}
