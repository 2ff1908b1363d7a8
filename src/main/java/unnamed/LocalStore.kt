/*
 * String get and put on the SPUtils file named local_store, which is fetched again on each access.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils

/**
 * 本地键值存储（独立的 SP 文件）
 */
object LocalStore {
    private val sp: SPUtils get() = SPUtils.getInstance("local_store")

    fun getString(key: String, default: String): String = sp.getString(key, default)

    fun putString(key: String, value: String) = sp.put(key, value)
}
