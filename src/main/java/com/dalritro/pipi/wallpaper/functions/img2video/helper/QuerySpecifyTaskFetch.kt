/*
 * Posts the id and task id as a JSON body through postRequest on an IO async job, then awaits the
 * parsed I2VTaskResult. The result is passed to the caller through the given continuation, not
 * returned. The task status decides whether the state is Loaded, Success or Failure. Request and
 * conversion errors are rethrown by await and are not caught here.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.internal.NetDeferred
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlin.coroutines.Continuation
import unnamed.Logger as AppLogger
import unnamed.ObfuscatedStrings
import unnamed.UiState

// 启动一个异步协程查任务的详细结果,将结果转换为UiState并恢复外层协程。
suspend fun CoroutineScope.querySpecifyTaskFetch(id:Int,taskId:String, cont:Continuation< UiState<I2VTaskResult>>){
    // Adding a new SupervisorJob to the context makes the async job's parent independent of this
    // scope's job, so a failed request does not cancel the outer scope; the failure is rethrown at
    // await.
    val  deferred2  =NetDeferred(async(Dispatchers.IO+ SupervisorJob(),  block= postRequest<I2VTaskResult>(ObfuscatedStrings.decrypt(""), null){ it.json(
    mapOf(
   Pair(ObfuscatedStrings.decrypt(""),id),
    Pair( ObfuscatedStrings.decrypt(""),taskId))) }
))
    val  i2VTaskResult= deferred2.await()
    AppLogger. log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("")+id+ObfuscatedStrings.decrypt("")+taskId+ObfuscatedStrings.decrypt("")+i2VTaskResult.taskStatus+ObfuscatedStrings.decrypt("")+i2VTaskResult.model+ObfuscatedStrings.decrypt("")+i2VTaskResult.requestId )
    // A response with an empty id takes the queried task id, so the states built below carry the
    // queried id.
    if(i2VTaskResult.id.isEmpty()){
        i2VTaskResult.id=taskId
    }

    // Statuses are compared with decrypted strings. A status that matches none of the three is
    // treated as a Failure with the server's status message.
    when(i2VTaskResult.taskStatus){

        ObfuscatedStrings.decrypt("")->  cont.resumeWith(Result.success(UiState.Loaded<I2VTaskResult>(i2VTaskResult)))

        ObfuscatedStrings.decrypt("")->     cont.resumeWith(Result.success( UiState.Failure( i2VTaskResult.id,i2VTaskResult.taskStatusMsg )))

        ObfuscatedStrings.decrypt("")->  cont.resumeWith(Result.success( UiState.Success <I2VTaskResult>(i2VTaskResult)))

        else->  cont.resumeWith(Result.success(UiState.Failure(i2VTaskResult.id,i2VTaskResult.taskStatusMsg)))

    }
}
