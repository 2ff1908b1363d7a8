/*
 * Lets ExternalFileStore read and write only while external storage is MEDIA_MOUNTED; a read-only
 * mount refuses both.
 */
package unnamed

import android.os.Environment

/**
 * 外部存储已挂载时允许读写
 */
class StorageReadyCallback : ExternalFileStore.StorageGate {
    private fun mounted() = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    override fun allowsWrite(): Boolean = mounted()

    override fun allowsRead(): Boolean = mounted()
}
