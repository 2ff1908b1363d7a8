/*
 * Server-issued temporary OSS credentials plus the target bucket and endpoint; every field starts
 * out null.
 */
package com.brimelor.base.oss

import androidx.annotation.Keep

/**
 * 服务端下发的 OSS 临时凭证（STS）与上传位置
 */
@Keep
class StsConfigBean {
    var accessKeyId: String? = null
    var accessKeySecret: String? = null
    var securityToken: String? = null
    var bucket: String? = null
    var endpoint: String? = null
}
