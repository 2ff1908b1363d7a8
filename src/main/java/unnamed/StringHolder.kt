/*
 * Holds mutable global strings: the Strings fields are set from StringDecoder.decrypt when that
 * object is first used, and SceneTypes names the home page scene types.
 */
package unnamed

class StringHolder {
    object Strings {
        var firstString: String = StringDecoder.decrypt("")
        var secondString: String = StringDecoder.decrypt("")
        var thirdString: String = StringDecoder.decrypt("")
        var fourthString: String = StringDecoder.decrypt("")
    }

    /** 首页场景类型 */
    object SceneTypes {
        var videoFaceChangeType: String = "videoFaceChange"
        var imgFaceChangeType: String = "imgFaceChange"
        var mixVideoImgType: String = "mixVideoImg"
    }
}
