/*
 * Reads network type and CPU count from helper classes, and battery percent from the sticky
 * battery-changed broadcast.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.brimelor.wallpaper.base.DeviceInformation

/**
 * 设备指标：网络类型、CPU 核数、电量百分比
 */
object DeviceMetrics {
    fun networkType(context: Context): String = DeviceInformation.getNetworkType()

    fun cpuInfo(context: Context): Int = DeviceInfo2.getCpuCount()

    fun batteryLevel(): Int {
        // Registering a null receiver for this sticky action returns the last broadcast intent
        // without registering anything.
        val battery = AppEnvironment.appContext().registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val level = battery?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = battery?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        // Returns -1 when either extra is missing or the scale is not positive; for example, level
        // 45 on scale 50 gives 90.
        return if (level < 0 || scale <= 0) -1 else level * 100 / scale
    }
}
