/*
 * Reads ExternalFileStore.content once when storage is readable, discarding the value, so the read
 * happens early.
 */
package unnamed

/**
 * 启动任务：后台预读外部存储中保存的设备标识，避免首次使用时读盘
 */
class StartupTask : Runnable {
    override fun run() {
        if (ExternalFileStore.isReadable) {
            ExternalFileStore.content
        }
    }
}
