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
        var videoFaceChangeType: String = StringDecoder.decrypt("")
        var imgFaceChangeType: String = StringDecoder.decrypt("")
        var mixVideoImgType: String = StringDecoder.decrypt("")
    }
}
