/*
 * Receives either the detection result or a failure that carries no details.
 */
package com.brimelor.base.tc

/**
 * 人脸检测回调
 */
interface FaceCallback {
    fun onSuccess(response: DetectResponse)

    fun onFailed()
}
