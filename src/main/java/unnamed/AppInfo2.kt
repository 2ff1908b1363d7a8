/*
 * Holds string and int settings in a singleton with private setters, each written by its matching
 * setX function. The derived getters join or fall back on those values on every call, so a later
 * setX changes their next result.
 */
package unnamed

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils

/**
 * 广告 SDK 的应用信息：Application 启动时写入，SDK 初始化配置时读取
 */
object AppInfo2 {
    val instance: AppInfo2 get() = this

    var mainActivity = ""
        private set
    var channel = ""
        private set
    var timeout = 0
        private set
    var appId = ""
        private set
    var appKey = ""
        private set
    var appSecret = ""
        private set
    var host = ""
        private set
    var path = ""
        private set
    var environment = ""
        private set
    var version = ""
        private set
    var token = ""
        private set
    var secret = ""
        private set
    var region = ""
        private set
    var brand = ""
        private set
    var model = ""
        private set
    var os = ""
        private set
    var osVersion = ""
        private set
    var language = ""
        private set
    var country = ""
        private set
    var timezone = ""
        private set

    /** SDK 配置里的这几项应用未设置，取默认值 */
    var adKey = ""
    var adUnitTag = ""
    var label = ""
    var bidderName = ""
    var category = ""
    var requestCount = 0

    fun setMainActivity(name: String) { mainActivity = name }
    fun setChannel(value: String) { channel = value }
    fun setTimeout(value: Int) { timeout = value }
    fun setAppId(value: String) { appId = value }
    fun setAppKey(value: String) { appKey = value }
    fun setAppSecret(value: String) { appSecret = value }
    fun setHost(value: String) { host = value }
    fun setPath(value: String) { path = value }
    fun setEnvironment(value: String) { environment = value }
    fun setVersion(value: String) { version = value }
    fun setToken(value: String) { token = value }
    fun setSecret(value: String) { secret = value }
    fun setRegion(value: String) { region = value }
    fun setBrand(value: String) { brand = value }
    fun setModel(value: String) { model = value }
    fun setOs(value: String) { os = value }
    fun setOsVersion(value: String) { osVersion = value }
    fun setLanguage(value: String) { language = value }
    fun setCountry(value: String) { country = value }
    fun setTimezone(value: String) { timezone = value }

    fun className(): String = mainActivity
    /**
     * Plain concatenation with no separator added: host "h" and path "/p" give "h/p".
     */
    fun baseUrl(): String = host + path
    fun creativeHost(): String = host
    fun title(): String = AppUtils.getAppName()
    fun description(): String = environment
    fun cacheCount(): Int = 0
    fun placementType(): Int = 0
    fun testMode(): Boolean = AppEnvironment.isDebug()
    fun required(): Boolean = true
    fun blockedList(): List<String> = emptyList()
    /**
     * Joined without a separator: "zh" and "CN" give "zhCN".
     */
    fun locale(): String = language + country
    fun localeTag(): String = language

    /**
     * A set version wins; only an empty one falls back to the installed version name.
     */
    fun getAppVersionName(): String = version.ifEmpty { AppUtils.getAppVersionName() }
    fun getDeviceModel(): String = model.ifEmpty { DeviceUtils.getModel() }

    /** 版本标签：满足功能条件时显示功能标签，否则显示默认标签 */
    fun featureLabel(): String = getAppVersionName() + "." + AppUtils.getAppVersionCode()
    fun defaultLabel(): String = getAppVersionName()
}
