/*
 * Posts the base64 image under the key image to photo/oldPhoto/ through ApiRequests; the raw reply
 * goes to the caller's callback.
 */
package unnamed

import org.json.JSONObject

/**
 * 老照片修复接口：提交图片的 base64，结果中带修复后的图片
 */
class OldPhotoConverter {

    fun convert(imageBase64: String, callback: RequestLoader.ResultCallback) =
        ApiRequests().post(OLD_PHOTO, callback, JSONObject().put("image", imageBase64))

    companion object {
        private const val OLD_PHOTO = "photo/oldPhoto/"
    }
}
