/*
 * Controls ad unlocks: they are allowed only when the ad switch is on and the user is not VIP.
 * Shows are counted in the default SPUtils store, and blocks can be run by chance.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils
import kotlin.random.Random

/**
 * 看广告解锁特效：是否可用、展示记录、按概率执行
 */
object UnlockAdManager {
    private const val KEY_SHOWN_COUNT = "unlock_ad_shown_count"

    /** 广告总开关打开且不是会员时可看广告解锁 */
    fun isEnabled(): Boolean = AdSwitch.instance.isEnabled() && !AppState.isVip()

    /** 记录一次解锁广告展示 */
    fun markShown() {
        val sp = SPUtils.getInstance()
        // Adds one to the stored count, starting from 0 when the key is absent.
        sp.put(KEY_SHOWN_COUNT, sp.getInt(KEY_SHOWN_COUNT, 0) + 1)
    }

    /** 以 probability（0-100）的概率执行 block */
    fun runWithProbability(probability: Int, block: () -> Unit) {
        // nextInt(100) is 0 to 99, so probability 30 runs about 30% of the time, 0 never runs, and
        // 100 or more always runs.
        if (Random.nextInt(100) < probability) block()
    }
}
