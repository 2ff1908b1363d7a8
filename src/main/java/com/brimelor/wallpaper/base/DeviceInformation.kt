/*
 * Singleton that answers device queries from Build, Locale, TimeZone, StatFs, SystemClock and the
 * utilcode helpers; several methods are plain aliases of others. getDeviceId is the only method
 * that stores anything. It reads ExternalFileStore first, then SPUtils, and saves a new UUID to
 * SPUtils when neither has a value.
 */
package com.brimelor.wallpaper.base

import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import unnamed.ExternalFileStore
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * 设备信息。设备标识：调试页写入外部存储的标识优先，否则为首次生成并保存的 UUID
 */
object DeviceInformation {
    private const val DEVICE_ID_KEY = "device_id"

    val instance: DeviceInformation get() = this

    fun getDeviceId(): String {
        // An unreadable store or an empty external value falls through to the stored id.
        val debugId = if (ExternalFileStore.isReadable) ExternalFileStore.content else ""
        if (debugId.isNotEmpty()) return debugId
        val sp = SPUtils.getInstance()
        // A missing or empty stored value produces a random UUID. It is saved so that later calls
        // return the same id.
        return sp.getString(DEVICE_ID_KEY).ifEmpty { UUID.randomUUID().toString().also { sp.put(DEVICE_ID_KEY, it) } }
    }

    fun deviceIdentifier(): String = getDeviceId()

    fun getDeviceKey(): String = getDeviceId()

    fun getBrand(): String = Build.BRAND

    fun getModel(): String = Build.MODEL

    fun model(): String = getModel()

    fun getOsVersion(): String = Build.VERSION.RELEASE

    fun osVersion(): String = getOsVersion()

    fun language(): String = Locale.getDefault().language

    fun timeZone(): String = TimeZone.getDefault().id

    /**
     * Total size of the data partition in bytes.
     */
    fun totalStorage(): Long = StatFs(Environment.getDataDirectory().path).totalBytes

    /**
     * Wall-clock time minus time since boot gives the boot moment in epoch millis. The result
     * shifts if the wall clock is changed.
     */
    fun bootTime(): Long = System.currentTimeMillis() - SystemClock.elapsedRealtime()

    fun getScreenSize(): String = ScreenUtils.getScreenWidth().toString() + "x" + ScreenUtils.getScreenHeight()

    /**
     * The first supported ABI is the preferred one; an empty array yields an empty string.
     */
    fun getCpuAbi(): String = Build.SUPPORTED_ABIS.firstOrNull() ?: ""

    fun getNetworkType(): String = NetworkUtils.getNetworkType().name
}
