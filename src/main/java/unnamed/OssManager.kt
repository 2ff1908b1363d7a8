/*
 * Uploads a local file to OSS object storage and first fetches temporary STS credentials through
 * RequestSender2 when no client exists or the credential window has passed. upload wraps the
 * request in an OssPutTask, and ensureCredentials runs it as a CredentialCallback once credentials
 * are ready. StsFetchCallback parses the response, stores the config, bucket and expiry in the
 * singleton's shared fields, and builds or updates the OSS client. PutObjectCallback then reports
 * a URL built from bucket, endpoint and object key, and uploadAndAwait turns this callback chain
 * into a suspend call.
 */
package unnamed

import android.content.Context
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.common.utils.DateUtil
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.oss.OssParameters
import com.brimelor.base.oss.StsConfigBean
import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.constants.Tag
import org.json.JSONObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object OssManager {
    private var oss: OSS? = null
    private var stsConfig: StsConfigBean? = null
    /**
     * Zero means no credentials have been fetched yet, and isCredentialExpired treats that as
     * expired.
     */
    private var expireTime = 0L
    @JvmField
    val tag = StringDecoder.decrypt("")
    private var bucketName = StringDecoder.decrypt("")

    /**
     * Resumes with the object URL on success, or with an empty string on any credential or upload
     * failure.
     */
    suspend fun uploadAndAwait(
        context: Context,
        parameters: OssParameters
    ): String = suspendCoroutine {
        upload(context, parameters, CoroutineUploadCallback(it))
    }

    fun upload(context: Context, parameters: OssParameters, op: UploadCallback) {
        ensureCredentials(context, OssPutTask(parameters, op))
    }

    private fun ensureCredentials(context: Context, credentialCallback: CredentialCallback) {
        // A missing client or expired window triggers a credential fetch, and the task runs later
        // from StsFetchCallback; otherwise it runs at once.
        if (oss == null || isCredentialExpired()) {
            RequestSender2().requestEndpoint30(StsFetchCallback(context, credentialCallback))
        } else {
            Tag.logWithOptionalToast(StringDecoder.decrypt(""))
            credentialCallback.onSuccess()
        }
    }

    private fun isCredentialExpired(): Boolean {
        // Uses the SDK's skew-adjusted clock: credentials fetched at time T give expireTime
        // T+600000, so the check reports expired from T+600001 ms.
        return expireTime == 0L || DateUtil.getFixedSkewedTimeMillis() > expireTime
    }

    private class CoroutineUploadCallback(private val continuation: Continuation<String>) :
        UploadCallback {
        override fun onSuccess(url: String) {
            continuation.resume(url)
        }

        override fun onFailed() {
            continuation.resume("")
        }
    }

    private class StsFetchCallback(
        private val context: Context,
        private val credentialCallback: CredentialCallback
    ) : RequestLoader.ResultCallback {
        override fun onSuccess(json: JSONObject?) {
            // A null JSON body or a payload Gson cannot parse leaves bean null, which reaches
            // onFailed through the elvis at the end.
            val bean = json?.let {
                GsonUtils.fromJson(
                    it.optString(StringDecoder.decrypt("")),
                    StsConfigBean::class.java
                )
            }
            bean?.let {
                stsConfig = it
                Tag.logWithOptionalToast(StringDecoder.decrypt(""))
                bucketName = it.bucket ?: StringDecoder.decrypt("")
                // Fetched credentials are treated as valid for ten minutes.
                expireTime = DateUtil.getFixedSkewedTimeMillis() + 10 * 60 * 1000
                if (oss == null || !isCredentialExpired()) {
                    Tag.logWithOptionalToast(StringDecoder.decrypt(""))
                    // The !! on key id, secret and token throw NullPointerException if the STS
                    // response lacked any of them.
                    val provider = OSSStsTokenCredentialProvider(
                        it.accessKeyId!!,
                        it.accessKeySecret!!,
                        it.securityToken!!
                    )
                    // The client is bound to the application context, not to the context passed
                    // in.
                    oss = OSSClient(context.applicationContext, it.endpoint!!, provider)
                } else {
                    Tag.logWithOptionalToast(StringDecoder.decrypt(""))
                    // This branch replaces the credentials on the existing client instead of
                    // building a new one.
                    OssManager.oss?.updateCredentialProvider(
                        OSSStsTokenCredentialProvider(
                            it.accessKeyId!!,
                            it.accessKeySecret!!,
                            it.securityToken!!
                        )
                    )
                }
                // Resumes the pending work, which for an upload is OssPutTask.onSuccess.
                credentialCallback.onSuccess()
            } ?: credentialCallback.onFailed()
        }

        /**
         * A failed credential request shows a toast and fails the pending upload, and the stored
         * credentials stay as they were.
         */
        override fun onError(json: JSONObject?) {
            ToastUtils.showShort(StringDecoder.decrypt(""))
            credentialCallback.onFailed()
        }

    }

    private class OssPutTask(
        private val parameters: OssParameters,
        private val uploadCallback: UploadCallback
    ) : CredentialCallback {
        override fun onSuccess() {
            // Uses the bucket stored by the latest StsFetchCallback; ossFilePath is the object key
            // and path is the local file.
            val request = PutObjectRequest(bucketName, parameters.ossFilePath, parameters.path)
            // The !! relies on ensureCredentials having created the client before calling
            // onSuccess.
            oss!!.asyncPutObject(request, PutObjectCallback(parameters, uploadCallback))
        }

        override fun onFailed() {
            uploadCallback.onFailed()
        }

        private class PutObjectCallback(
            private val parameters: OssParameters,
            private val uploadCallback: UploadCallback
        ) :
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(
                request: PutObjectRequest?,
                result: PutObjectResult
            ) {
                // With bucket "b", endpoint "e.com" and key "x/y.jpg", the result is the decoded
                // prefix followed by "b.e.com/x/y.jpg".
                val result = StringDecoder.decrypt("") + bucketName + "." + stsConfig!!.endpoint + "/" + parameters.ossFilePath
                Tag.logWithOptionalToast(StringDecoder.decrypt("") + result)
                uploadCallback.onSuccess(result)
            }

            override fun onFailure(
                request: PutObjectRequest?,
                clientException: ClientException?,
                serviceException: ServiceException?
            ) {
                // Both exceptions are dropped, so the caller only learns that the upload failed.
                Tag.logWithOptionalToast(StringDecoder.decrypt(""))
                uploadCallback.onFailed()
            }

        }
    }

    object OssPathConfig {
        var folder = StringDecoder.decrypt("")
        /**
         * Evaluated once, on first access to OssPathConfig, so the device id is read a single
         * time, with a trailing slash added.
         */
        var basePath = StringDecoder.decrypt("") + DeviceInformation.getDeviceId() + "/"
    }
}
