/*
 * Forwards each tag and message unchanged to Logger.log; instance returns this same object.
 */
package unnamed

/**
 * 网络与启动流程的日志，与 [Logger] 同开关
 */
object Logger2 {
    val instance: Logger2 get() = this

    fun log(tag: String, msg: String) {
        Logger.log(tag, msg)
    }
}
