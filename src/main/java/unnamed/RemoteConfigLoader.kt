/*
 * Configures and starts an SdkManager-based SDK and keeps the remote configuration answer in
 * memory. initialize, reset and refresh each build an AdSlotConfig from AppEnvironment and
 * AppInfo2 values. Only refresh also registers a listener. On code 200 that listener stores the
 * enabled flag and the response body, saves the body, logs, registers an analytics super property
 * and reports 200; otherwise it reports -1. isEnabled and getResponseJsonText expose the stored
 * state. isStored reads a boolean from a lazily created KeyValueStore, and buildPayload uses it to
 * decide whether to include the encrypted device fields.
 */
package unnamed

import android.app.Application

import androidx.core.text.util.AESUtils

import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.R

import org.json.JSONObject

object RemoteConfigLoader {

    /**
     * Starts true, so isEnabled returns true until a code-200 response says otherwise or
     * ExperimentFlags blocks.
     */
    private var remoteFlag = true

    /**
     * Replaced by the body of each code-200 response; getResponseJsonText maps null to "".
     */
    private var responseJson: String? = ""

    /**
     * Null until initialize runs or isStored is first called.
     */
    private var configStore: KeyValueStore? = null

    private fun fetchConfig(cr: Callback2<Int>? = null) {
        // The SDK result is routed to onConfigResponse together with the caller's callback.
        SdkManager.registerAdListener(2) { yr -> onConfigResponse(cr, yr) }
    }
    /** 构建广告请求配置，绑定渠道与应用信息 */
    private fun createRequest(): AdSlotConfig = buildRequest(AppEnvironment.application())

    fun getResponseJsonText(): String = responseJson ?: ""

    /** 解析广告回调并根据响应状态处理成功或失败 */
    private fun onConfigResponse(cr: Callback2<Int>?, yr: SdkConfigResult) {
        // Any other code leaves remoteFlag and responseJson unchanged and reports -1.
        if (yr.code == 200) {
            remoteFlag = yr.enabled
            responseJson = yr.responseBody
            AppEnvironment.saveConfig(yr.responseBody)
            Tag.logWithTag(ObfuscatedStrings.decrypt("") + remoteFlag)
            Tag.logWithTag(ObfuscatedStrings.decrypt("") + yr.responseBody)
            val json = JSONObject()
            // The return value is discarded.
            AppEnvironment.versionName()
            json.put(ObfuscatedStrings.decrypt(""), AppEnvironment.appKey())
            SensorsAnalytics.registerSuperProperties2(json)
            // When cr is null the outcome is not reported to anyone.
            cr?.call(200)
        } else {
            cr?.call(-1)
        }
    }

    private fun buildRequest(application: Application?): AdSlotConfig {
        // If the name cannot be loaded, Class.forName throws before the builder runs, so reset,
        // refresh and initialize fail with it.
        val adListenerClass = Class.forName(AppInfo2.className())
        return AdSlotConfig.builder()
            .setChannel(AppEnvironment.channel())
            .setAppKey(AppEnvironment.appKey())
            .setEnabled(true)
            .setSourceType(1)
            .setSourceUrl(AppEnvironment.versionName())
            .setAppName(application?.resources?.getString(R.string.app_name))
            .setBaseUrl(AppInfo2.baseUrl())
            .setAdKey(AppInfo2.adKey)
            .setTitle(AppInfo2.title())
            .setRequestCount(AppInfo2.requestCount)
            .setCategory(AppInfo2.category)
            .setTestMode(AppInfo2.testMode())
            .setAutoPlay(true)
            .setUserType(AppEnvironment.userType())
            .setAdListenerClass(adListenerClass)
            .setSkipSeconds(AppEnvironment.skipSeconds())
            .setErrorHandler { noOp() }
            .setPreferred(true)
            .setAutoPlay(true)
            .setTag(ObfuscatedStrings.decrypt(""))
            .setDescription(AppInfo2.description())
            .setCacheCount(AppInfo2.cacheCount())
            .setPlacementType(AppInfo2.placementType())
            .setBlockedList(AppInfo2.blockedList())
            .setLocale(AppInfo2.locale())
            .setBidderName(AppInfo2.bidderName)
            .setRequired(AppInfo2.required())
            .setAdUnitTag(AppInfo2.adUnitTag)
            .setLabel(AppInfo2.label)
            .setLocaleTag(AppInfo2.localeTag())
            .setCreativeHost(AppInfo2.creativeHost())
            .build()
    }

    /** 组装设备信息、渠道信息及时间戳等配置负载 */
    private fun buildPayload(): JSONObject {
        // A single timestamp serves both the timestamp field and the signature input, so the two
        // always agree.
        val timestamp = System.currentTimeMillis()
        return JSONObject().apply {
            put(ObfuscatedStrings.decrypt(""), AppEnvironment.channel())
            put(ObfuscatedStrings.decrypt(""), AppEnvironment.channel())
            // The device identifier is included, encrypted, only when isStored is true; otherwise
            // the value is an empty string. The signature below follows the same rule.
            put(ObfuscatedStrings.decrypt(""), isStored().let { if (it) AESUtils.encrypt(DeviceInformation.deviceIdentifier()) else "" })
            put(ObfuscatedStrings.decrypt(""), timestamp)
            put(ObfuscatedStrings.decrypt(""), isStored().let { if (it) AESUtils.generateSign(timestamp, ObfuscatedStrings.decrypt("")) else "" })
            put(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""))
            put(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""))
            put(ObfuscatedStrings.decrypt(""), DeviceMetrics.networkType(AppEnvironment.appContext()))
            put(ObfuscatedStrings.decrypt(""), DeviceMetrics.cpuInfo(AppEnvironment.appContext()))
            put(ObfuscatedStrings.decrypt(""), DeviceMetrics.cpuInfo(AppEnvironment.appContext()).toString())
            put(ObfuscatedStrings.decrypt(""), DeviceMetrics.networkType(AppEnvironment.appContext()))
            put(ObfuscatedStrings.decrypt(""), DeviceInformation.model())
            put(ObfuscatedStrings.decrypt(""), DeviceInformation.model())
            put(ObfuscatedStrings.decrypt(""), DeviceInformation.osVersion())
            put(ObfuscatedStrings.decrypt(""), DeviceInformation.language())
            put(ObfuscatedStrings.decrypt(""), DeviceMetrics.batteryLevel())
            put(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""))
            put(ObfuscatedStrings.decrypt(""), AppEnvironment.versionName())
            put(ObfuscatedStrings.decrypt(""), AppEnvironment.versionName())
            put(ObfuscatedStrings.decrypt(""), AppEnvironment.versionName())
            put(ObfuscatedStrings.decrypt(""), DeviceInformation.osVersion())
            put(ObfuscatedStrings.decrypt(""), DeviceInformation.timeZone())
            put(ObfuscatedStrings.decrypt(""), DeviceInformation.totalStorage())
            put(ObfuscatedStrings.decrypt(""), DeviceInformation.bootTime())
        }
    }

    /**
     * A block from ExperimentFlags overrides whatever the remote response set.
     */
    fun isEnabled(): Boolean = if (ExperimentFlags.isBlocked()) false else remoteFlag

    fun isStored(): Boolean {
        // The store is created lazily on first use; initialize replaces it unconditionally.
        if (configStore == null) {
            configStore = KeyValueStore(AppEnvironment.appContext(), ObfuscatedStrings.decrypt(""))
        }
        // A missing key reads as false.
        return configStore!!.getBoolean(ObfuscatedStrings.decrypt(""), false)
    }

    private fun noOp() {}

    fun reset() {
        // Re-initializes the SDK with false but fetches nothing, so remoteFlag and responseJson
        // keep their earlier values.
        SdkManager.init(AppEnvironment.application(), false)
        SdkManager.initSdk(AppEnvironment.application(), createRequest())
    }

    fun refresh(cr: Callback2<Int>? = null) {
        // Same setup as reset, followed by a config fetch whose result reaches cr.
        SdkManager.init(AppEnvironment.application(), false)
        SdkManager.initSdk(AppEnvironment.application(), createRequest())
        fetchConfig(cr)
    }

    fun initialize() {
        // Passes true and uses resumeInit rather than initSdk, then recreates configStore.
        SdkManager.init(AppEnvironment.application(), true)
        SdkManager.resumeInit(AppEnvironment.application(), createRequest())
        configStore = KeyValueStore(AppEnvironment.appContext(), ObfuscatedStrings.decrypt(""))
    }
}
