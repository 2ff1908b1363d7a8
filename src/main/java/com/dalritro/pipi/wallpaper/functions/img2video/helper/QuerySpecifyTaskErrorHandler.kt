/*
 * Logs a failed task-detail query with its id, task id and error message, then resumes the waiting
 * continuation with a successful Result that holds a Failure state, so the suspended caller
 * receives a UiState rather than an exception.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import kotlin.coroutines.Continuation
import unnamed.Logger as AppLogger
import unnamed.ObfuscatedStrings
import unnamed.UiState

class QuerySpecifyTaskErrorHandler internal constructor(private val id:Int,private val taskId:String, private  val cont: Continuation<UiState<I2VTaskResult>>): Function2<AndroidScope, Throwable, Unit> {
    override fun invoke(scope: AndroidScope, e: Throwable) {
        AppLogger. logError(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("")+id+ObfuscatedStrings.decrypt("")+taskId+ObfuscatedStrings.decrypt("")+e.message  )
        // When the throwable has no message, a fixed decrypted text is used as the failure
        // message.
        cont.resumeWith(Result.success( UiState.Failure(id.toString(),e.message?:ObfuscatedStrings.decrypt(""))))
    }
}
