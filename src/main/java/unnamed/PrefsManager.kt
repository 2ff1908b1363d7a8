package unnamed

import com.blankj.utilcode.util.SPUtils

/**
 * 默认 SP
 */
object PrefsManager {
    fun getSpUtils(): SPUtils = SPUtils.getInstance()
}
