/*
 * Builds an HMAC-SHA256 Authorization header value for an API request from a millisecond
 * timestamp, a secret id and key, a region and the request's headers and body. buildAuthorization
 * converts the timestamp to seconds and stores the request info in lastRequestInfo. It then joins
 * the credential scope, the signed header names and a signature. The signature uses a key made by
 * chaining three HMACs over the date, the region and a fixed terminator. It signs a string that
 * embeds the digest of a canonical request, and that canonical request reads the stored field, so
 * the field must be set before signing.
 */
package com.brimelor.base.tc

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.Pair

import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.HmacAlgorithms
import org.apache.commons.codec.digest.HmacUtils

import unnamed.Encodings
import unnamed.ObfuscatedStrings

/**
 * api签名助手
 */
object TCSignHelper {
    private val placeholderString: String? = null
    @JvmField
    val emptyPayloadHash: String = ObfuscatedStrings.decrypt("")
    @JvmField
    val jsonContentType: String = ObfuscatedStrings.decrypt("")
    @JvmField
    val canonicalHeaderSeparator: String = ObfuscatedStrings.decrypt("")
    @JvmField
    val canonicalUriPath: String = ObfuscatedStrings.decrypt("")
    @JvmField
    val credentialSuffix: String = ObfuscatedStrings.decrypt("")
    private val httpMethod: String = ObfuscatedStrings.decrypt("")
    private val dateFormatPattern: String = ObfuscatedStrings.decrypt("")
    private val algorithmName: String = ObfuscatedStrings.decrypt("")

    //不变的Uri，固定
    private val canonicalUri: String = ObfuscatedStrings.decrypt("")
    private val signingTerminator: String = ObfuscatedStrings.decrypt("")

    private val signatureVersion: String = ObfuscatedStrings.decrypt("")

    /**
     * Fixes the zone that formatDate uses, so the date in the scope and in the derived key does
     * not depend on the device's default zone.
     */
    private val signTimeZone: TimeZone = TimeZone.getTimeZone(ObfuscatedStrings.decrypt(""))

    /**
     * Replaced on each buildAuthorization call and read when the canonical request is built; it
     * starts as an empty SignRequestInfo.
     */
    private var lastRequestInfo: SignRequestInfo = SignRequestInfo()

    //按照key的字典序进行排序
    private val headerComparator: Comparator<Pair<String, Any?>> =
        Comparator { p1, p2 ->
            when {
                p1?.first == null && p2?.first == null -> 0
                p1?.first == null && p2?.first != null -> -1
                p1?.first != null && p2?.first == null -> -1
                else -> p1!!.first.compareTo(p2!!.first)
            }
        }

    // 构造凭证作用域
    private fun buildCredentialScope(sTimeStamp: String, sRegion: String): String {
        // The same scope string goes into both the string to sign and the header, so both calls
        // must receive the same seconds value.
        return "${formatDate(sTimeStamp)}/$sRegion${ObfuscatedStrings.decrypt("")}"
    }

    //构造规范请求串
    private fun buildCanonicalRequest(): String {
        val canonicalHeadersText = generateCanonicalHeadersString(lastRequestInfo.signedHeadersList)
        val signedHeadersText = getSignerHeaders(lastRequestInfo.signedHeadersList)
        val hashedPayload = payloadDigestHex(lastRequestInfo.requestBodyStr)

        // Joined with no trailing newline. The empty third part gives a blank line, and because
        // the header text already ends in a newline, the join leaves a blank line before the
        // signed header names.
        return listOf(
            httpMethod,
            canonicalUri,
            "",
            canonicalHeadersText,
            signedHeadersText,
            hashedPayload,
        ).joinToString(separator = "\n")
    }

    //按照key的字典序，构建规范Header
    private fun generateCanonicalHeadersString(headers: List<Pair<String, String>>): String {
        // Sorting with headerComparator makes the output independent of list order, and
        // getSignerHeaders sorts the same way, so both header lists stay aligned.
        return headers.sortedWith(headerComparator)
            .joinToString(separator = "\n", postfix = "\n") {
                "${it.first.lowercase(Locale.ROOT).trim()}:${it.second.lowercase(Locale.ROOT).trim()}"
            }
    }

    // 将时间戳格式化为日期
    private fun formatDate(sTimeStamp: String): String {
        return SimpleDateFormat(dateFormatPattern).apply {
            timeZone = signTimeZone
        }.format(Date("${sTimeStamp}${ObfuscatedStrings.decrypt("")}".toLong()))
    }

    // 构造待签名字符串
    private fun buildStringToSign(
        sTimeStamp: String, sRegion: String
    ): String {
        // Four newline-separated lines: the algorithm name, the seconds timestamp, the credential
        // scope and the hex digest of the canonical request.
        return "${algorithmName}\n${sTimeStamp}\n${
            buildCredentialScope(sTimeStamp, sRegion)
        }\n${
            digestHex(buildCanonicalRequest())
        }"
    }

    // 计算摘要的十六进制串
    private fun digestHex(text: String): String {
        val messageDigest = MessageDigest.getInstance(ObfuscatedStrings.decrypt(""))
        return Hex.encodeHex(messageDigest.digest(text.toByteArray(Encodings.UTF8))).concatToString().lowercase(Locale.ROOT)
    }

    // 构建签名
    private fun deriveSigningKey(
        sTimeStamp: String, sSecretKey: String, sRegion: String
    ): ByteArray {
        // Each HMAC output becomes the key of the next step: secret plus prefix over the date,
        // then over the region, then over signingTerminator.
        val secretDate = HmacUtils(
            HmacAlgorithms.HMAC_SHA_256,
            "${ObfuscatedStrings.decrypt("")}${sSecretKey}"
        ).hmac(formatDate(sTimeStamp))

        val secretService = HmacUtils(HmacAlgorithms.HMAC_SHA_256, secretDate).hmac(sRegion)

        val signKey = HmacUtils(HmacAlgorithms.HMAC_SHA_256, secretService).hmac(signingTerminator)

        return signKey
    }

    // 计算签名摘要
    private fun computeSignature(
        sTimeStamp: String, sSecretKey: String, sRegion: String
    ): String {
        val signKey = deriveSigningKey(sTimeStamp, sSecretKey, sRegion)
        val stringToSign = buildStringToSign(sTimeStamp, sRegion)

        val hmac = HmacUtils(HmacAlgorithms.HMAC_SHA_256, signKey)

        // The final signature is the hex of HMAC-SHA256 over the string to sign, keyed with the
        // derived key.
        return Hex.encodeHex(hmac.hmac(stringToSign)).concatToString()
    }

    private fun getSignerHeaders(headers: List<Pair<String, String>>): String {
        return headers.sortedWith(headerComparator).joinToString(separator = ObfuscatedStrings.decrypt("")) {
            // Names are lowercased but not trimmed, in the same sorted order as the canonical
            // headers.
            it.first.lowercase(Locale.ROOT)
        }
    }

    private fun payloadDigestHex(text: String): String {
        val messageDigest = MessageDigest.getInstance(ObfuscatedStrings.decrypt(""))
        return Hex.encodeHex(messageDigest.digest(text.toByteArray(Encodings.UTF8))).concatToString().lowercase(Locale.ROOT)
    }

    // 构造请求头部Authorization
    fun buildAuthorization(
        sTimeStamp: Long,
        sSecretId: String,
        sSecretKey: String,
        requestInfo: SignRequestInfo,
        sRegion: String,
    ): String {
        // Integer division truncates, e.g. 1700000000999 ms becomes "1700000000".
        val sTimeFormatted = (sTimeStamp / 1000).toString()
        // Must be assigned before computeSignature, which reads it through buildCanonicalRequest.
        lastRequestInfo = requestInfo

        return "${algorithmName} ${ObfuscatedStrings.decrypt("")}${sSecretId}/${
            buildCredentialScope(
                sTimeFormatted,
                sRegion
            )
        }," + "${ObfuscatedStrings.decrypt("")}${getSignerHeaders(lastRequestInfo.signedHeadersList)}," + "${ObfuscatedStrings.decrypt("")}${
            computeSignature(
                sTimeFormatted,
                sSecretKey,
                sRegion
            )
        }"
    }
}
