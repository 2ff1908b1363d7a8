package unnamed

import com.blankj.utilcode.util.SPUtils

/**
 * 默认 SP
 */
object PrefsManager {
    fun getSpUtils(): SPUtils = SPUtils.getInstance()
}

/** 隐藏的键读出来是同一个值，不同类型的值会落在同一个键上：只取与所读类型相同的值，否则为默认值 */
inline fun <reified T> SPUtils.typed(key: String, default: T): T = all[key] as? T ?: default
