/*
 * Keeps app-wide user state in one singleton: monetization mode, body type, user id, tab and login
 * data, and an exit flag, alongside preference-backed values such as gender, privacy consent,
 * launch count and stored user info. Gender is read lazily from SPUtils and cached, and setGender
 * writes through and then refreshes that cache. Channel-keyed string tables are resolved through
 * pickByKey, which falls back to a default entry. buildDeviceJson assembles a device report, and
 * fetchDeviceInfo requests account data, stores it with saveUserInfo and announces it on EventBus.
 */
package unnamed

import android.text.TextUtils

import androidx.core.text.util.AESUtils

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.AppStyle
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.base.bean.DeviceInfo
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.AppMode
import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.MainBodyType
import com.brimelor.wallpaper.base.bean.MainTabBean
import com.brimelor.wallpaper.base.constants.Tag

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import java.util.HashMap

object UserManager {

    var appConfig: AppConfigBean? = null

    // 主tab信息
    var mainTab: MainTabBean? = null

    // 登录信息
    var loginInfo: SettingsBundle? = null

    // 标识是否退出app
    private var exitPending = false

    /**
     * Defaults to IAA; isIapMode and isIaaMode compare against it.
     */
    var appMode = AppMode.IAA

    /**
     * Defaults to COMPANY; read by isCompanyBody and isPersonalBody.
     */
    var bodyType = MainBodyType.COMPANY

    /**
     * Starts empty; isSpecialUser tests it for a substring.
     */
    var userId = ""

    // 性别
    private var cachedGender: GenderEnum? = null

    /**
     * Loads the gender only while the cache is null, so later calls reuse the cached value until
     * setGender refreshes it.
     */
    fun getGender(): GenderEnum {
        if (cachedGender == null) {
            cachedGender = readGenderFromPrefs()
        }
        return cachedGender ?: GenderEnum.GIRL
    }

    private val initialized = false

    private val genderKey = StringDecoder.decrypt("")

    /**
     * Preference key shared by isPrivacyAgreed and setPrivacyAgreed.
     */
    var privacyKey = StringDecoder.decrypt("")

    fun isIapMode(): Boolean {
        return appMode == AppMode.IAP // 是否是IAP
    }

    fun isIaaMode(): Boolean {
        return appMode == AppMode.IAA // 是否是IAA
    }


    fun isCompanyBody(): Boolean {
        return bodyType == MainBodyType.COMPANY
    }

    fun isPersonalBody(): Boolean {
        return bodyType == MainBodyType.PERSONAL
    }

    fun isExitPending(): Boolean {
        return exitPending
    }

    fun isPolicyAgreed(): Boolean {
        return false
    }

    fun hasLoginInfo(): Boolean {
        return loginInfo != null
    }

    fun isFeatureEnabled(): Boolean {
        return RemoteConfigLoader.isEnabled()
    }

    /**
     * True only when the stored launch count is exactly 1; a missing count reads as 0.
     */
    fun isFirstLaunch(): Boolean {
        return getLaunchCount() == 1
    }

    /**
     * Finishes every activity through ActivityUtils, then clears the pending flag so a later
     * requestExit starts fresh.
     */
    fun exitApp() {
        ActivityUtils.finishAllActivities()
        exitPending = false
    }

    /**
     * Only sets the flag; no activity is finished until exitApp runs.
     */
    fun requestExit() {
        exitPending = true
    }

    /**
     * Parses the stored user info on each call; no stored record gives false, and only a vip value
     * of 1 counts.
     */
    fun isVip(): Boolean {
        return loadUserInfo()?.vip == 1
    }

    /**
     * Writes the gender code first, then reloads the cache from preferences so getGender returns
     * the new value.
     */
    fun setGender(genderEnum: GenderEnum) {
        SPUtils.getInstance().put(genderKey, genderEnum.code)
        refreshGender()
    }

    fun isPrivacyAgreed(): Boolean {
        return SPUtils.getInstance().typed(privacyKey, false)
    }

    /**
     * Reads the stored count (0 if absent), adds one, logs it and writes it back; for example, a
     * stored 2 becomes 3.
     */
    fun recordLaunchCount() {
        val newCount = SPUtils.getInstance().typed(StringDecoder.decrypt(""), 0) + 1
        Tag.logWithOptionalToast(StringDecoder.decrypt("") + newCount)
        SPUtils.getInstance().put(StringDecoder.decrypt(""), newCount)
    }

    fun isReadyForFeature(): Boolean {
        return initialized && isEligibleForFeature()
    }

    /**
     * Requires both the remote flag and a channel match.
     */
    fun isEligibleForFeature(): Boolean {
        return RemoteConfigLoader.isEnabled() && AppEnvironment.getChannel() == StringDecoder.decrypt("")
    }

    private fun refreshGender() {
        cachedGender = readGenderFromPrefs()
    }

    /**
     * Returns the entry for the current channel, otherwise the table's default entry; each table
     * must hold the default key, or the !! throws when the channel is absent.
     */
    private fun pickByKey(map: HashMap<String, String>): String {
        val channel = AppEnvironment.getChannel()
        return if (channel in map.keys) {
            map[channel]!!
        } else {
            map[StringDecoder.decrypt("")]!! // 未在本地维护则取默认值
        }
    }

    fun isSpecialUser(): Boolean {
        return userId.contains(StringDecoder.decrypt(""))
    }

    /**
     * True when mainTab is null or its flag is true or null; only an explicit false gives false.
     */
    private fun shouldControlAppStyle(): Boolean {
        return mainTab?.controlAppStyle != false
    }

    /**
     * fetchDeviceInfo reports 1 after storing account data and 0 on a request error.
     */
    interface ResultCallback {
        fun onResult(result: Int)
    }

    fun getRegionConfigValue(): String {
        return pickByKey(StringTables.getPrimaryTable())
    }

    /**
     * Returns the login info's title, or an empty string when no login info is held.
     */
    fun getLoginToken(): String {
        return loginInfo?.title ?: ""
    }

    fun getPrimaryConfigValue(): String {
        return pickByKey(StringTables.getActiveTable())
    }

    fun getLaunchCount(): Int {
        return SPUtils.getInstance().typed(StringDecoder.decrypt(""), 0)
    }

    fun setPrivacyAgreed() {
        SPUtils.getInstance().put(privacyKey, true)
    }

    /**
     * Only an explicit naturalStatus of false gives NO_NATURAL_MODE; a null mainTab or null flag
     * yields NATURAL_MODE.
     */
    private fun resolveAppStyle(): AppStyle {
        return if (mainTab?.naturalStatus == false) {
            AppStyle.NO_NATURAL_MODE
        }
        else{
            AppStyle.NATURAL_MODE
        }

    }

    /**
     * Maps the stored code to BOY or GIRL; any other value, including the -1 default for a missing
     * entry, gives UNKNOWN unless a gender code equals -1.
     */
    private fun readGenderFromPrefs(): GenderEnum {
        return when (SPUtils.getInstance().typed(genderKey, -1)) {
            GenderEnum.BOY.code -> GenderEnum.BOY
            GenderEnum.GIRL.code -> GenderEnum.GIRL
            else -> GenderEnum.UNKNOWN
        }
    }

    /**
     * Stores the user info as Gson JSON, which loadUserInfo parses back.
     */
    fun saveUserInfo(userInfo: DeviceUserInfo) {
        val json = GsonUtils.toJson(userInfo)
        SPUtils.getInstance().put(StringDecoder.decrypt(""), json)
    }

    fun buildDeviceJson(): JSONObject {
        // The same millisecond value is written as a field and fed into generateSign, so the
        // signature matches the sent time.
        val sessionId = System.currentTimeMillis()

        return JSONObject().also { json ->

            json.put(StringDecoder.decrypt(""), AppEnvironment.getFlag())
            json.put(StringDecoder.decrypt(""), AppEnvironment.getFlag())
            json.put(StringDecoder.decrypt(""), AESUtils.encrypt(DeviceInformation.getDeviceId()))

            json.put(StringDecoder.decrypt(""), sessionId)
            json.put(StringDecoder.decrypt(""), AESUtils.generateSign(sessionId, StringDecoder.decrypt("")))
            json.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
            json.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""))

            json.put(StringDecoder.decrypt(""), NetworkInfo.encodeSession(AppEnvironment.getSessionId()))
            json.put(StringDecoder.decrypt(""), NetworkInfo.getTimestamp(AppEnvironment.getSessionId()))
            json.put(StringDecoder.decrypt(""), NetworkInfo.getTimestamp(AppEnvironment.getSessionId()).toString())
            json.put(StringDecoder.decrypt(""), NetworkInfo.encodeSession(AppEnvironment.getSessionId()))
            json.put(StringDecoder.decrypt(""), DeviceInformation.getBrand())
            json.put(StringDecoder.decrypt(""), DeviceInformation.getBrand())
            json.put(StringDecoder.decrypt(""), DeviceInformation.getModel())
            json.put(StringDecoder.decrypt(""), DeviceInformation.getOsVersion())
            json.put(StringDecoder.decrypt(""), NetworkInfo.getLocale())
            json.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
            json.put(StringDecoder.decrypt(""), AppEnvironment.getAppVersion())
            json.put(StringDecoder.decrypt(""), AppEnvironment.getChannel())
            json.put(StringDecoder.decrypt(""), AppEnvironment.getChannel())
            json.put(StringDecoder.decrypt(""), DeviceInformation.getModel())
            json.put(StringDecoder.decrypt(""), DeviceInformation.getScreenSize())
            json.put(StringDecoder.decrypt(""), DeviceInformation.getCpuAbi())
            json.put(StringDecoder.decrypt(""), DeviceInformation.getNetworkType())

            json.put(StringDecoder.decrypt(""), RemoteConfigLoader.isEnabled())

            // Reads gender straight from preferences, bypassing the cache, and leaves the field
            // out entirely when it is UNKNOWN.
            val genderEnum = readGenderFromPrefs()
            if (genderEnum != GenderEnum.UNKNOWN) {
                json.put(StringDecoder.decrypt(""), genderEnum.code)
            }
        }
    }

    fun getSecondaryConfigValue(): String {
        return pickByKey(StringTables.getSecondaryTable())
    }

    /**
     * Parses on every call without caching; an empty or missing string returns null.
     */
    fun loadUserInfo(): DeviceUserInfo? {
        val json = SPUtils.getInstance().typed(StringDecoder.decrypt(""), "")
        return if (!TextUtils.isEmpty(json)) {
            fromOwnJson(json, DeviceUserInfo::class.java)
        } else {
            null
        }
    }

    /**
     * Returns the in-memory login info if present; otherwise parses the stored JSON and caches it.
     * An empty store returns null and leaves the cache null, so the next call checks preferences
     * again.
     */
    fun loadLoginInfo(): SettingsBundle? {
        loginInfo?.let { return it }
        val json = SPUtils.getInstance().typed(StringDecoder.decrypt(""), "")
        if (!TextUtils.isEmpty(json)) {
            loginInfo = fromOwnJson(json, SettingsBundle::class.java)
            return loginInfo
        }
        return null
    }

    /**
     * On success the nested account info is saved and posted as a DevicesLoginMessage before the
     * callback receives 1. A null response or one without account info triggers no callback at
     * all, and an error passes 0.
     */
    fun fetchDeviceInfo(callback: ResultCallback? = null) {
        RequestSender2().requestEndpoint28(object : RequestLoader.ResultCallback {
            override fun onSuccess(json: JSONObject?) {
                // A null response skips parsing; otherwise the device info is parsed from one
                // string field of the JSON.
                val deviceInfo = if (null == json) null else GsonUtils.fromJson(json.optString(StringDecoder.decrypt("SVBHVA==")), DeviceInfo::class.java)
                if (deviceInfo != null && deviceInfo.accountInfo != null) {
                    UserManager.saveUserInfo(deviceInfo.accountInfo!!)
                    EventBus.getDefault().post(DevicesLoginMessage(deviceInfo.accountInfo))
                    callback?.onResult(1)
                }
            }

            override fun onError(json: JSONObject?) {
                callback?.onResult(0)
            }
        })
    }
}
