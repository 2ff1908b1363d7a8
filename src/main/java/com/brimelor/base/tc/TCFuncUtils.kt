/*
 * Reads a whole file into memory on the cached pool, Base64-encodes it, and calls back on the main
 * thread. The callback gets the encoded string on success, or onFailed if any exception is thrown.
 */
package com.brimelor.base.tc

import android.util.Base64

import com.brimelor.wallpaper.base.expand.runOnCachedPool
import com.brimelor.wallpaper.base.expand.runOnMainThread

import java.io.File
import java.io.FileInputStream

import unnamed.Base64Callback

object TCFuncUtils {

    /**
     * 媒体文件 转换Base64
     */
    fun media2Base64(path: String, media2Base64Call: Base64Callback) {
        runOnCachedPool {
            try{
                val stream = FileInputStream(File(path))
                val bs = ByteArray(stream.available())
                val read = stream.read(bs)
                stream.close()
                // Only the first read bytes are encoded; DEFAULT flags insert line breaks every 76
                // characters.
                val encodeToString = Base64.encodeToString(bs, 0, read, Base64.DEFAULT)
                runOnMainThread {
                    media2Base64Call.onSuccess(encodeToString)
                }
            } catch (e: Exception){
                runOnMainThread {
                    media2Base64Call.onFailed()
                }
            }
        }
    }
}
