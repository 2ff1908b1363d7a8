/*
 * A process-wide flag that starts enabled, reached only through the lazily created single
 * instance.
 */
package unnamed

/**
 * 广告总开关：由 AdSwitchController 按服务端下发的状态打开或关闭，AdController 加载前读取。
 */
class AdSwitch private constructor() {

    /**
     * Volatile so a change made on one thread is seen by readers on others.
     */
    @Volatile
    private var enabled = true

    fun isEnabled(): Boolean = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    companion object {
        @JvmStatic
        val instance: AdSwitch by lazy { AdSwitch() }
    }
}
