package unnamed

class StringHolder {
    object Strings {
        var firstString: String = StringDecoder.decrypt("")
        var secondString: String = StringDecoder.decrypt("")
        var thirdString: String = StringDecoder.decrypt("")
        var fourthString: String = StringDecoder.decrypt("")
    }
}
