/*
 * Gives access to the default SPUtils store and to two lenient readers. The typed read returns the
 * default when the stored value has a different type, and the JSON parse returns null when parsing
 * fails.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import java.lang.reflect.Type

/**
 * 默认 SP
 */
object PrefsManager {
    fun getSpUtils(): SPUtils = SPUtils.getInstance()
}

/** 隐藏的键读出来是同一个值，不同类型的值会落在同一个键上：只取与所读类型相同的值，否则为默认值 */
inline fun <reified T> SPUtils.typed(key: String, default: T): T = all[key] as? T ?: default

/** 同一个键上也会落着别的读者存的 JSON：解析不成所读类型的值不是自己的，读作 null */
fun <T> fromOwnJson(json: String, type: Type): T? = runCatching { GsonUtils.fromJson<T>(json, type) }.getOrNull()
