/*
 * Inserts ad placeholders into paged lists. It keeps a running item count across pages, so ad
 * placement continues from one page into the next. Call reset before loading the first page again.
 */
package com.brimelor.base.helper

import unnamed.AppState

class ListDataHelper {

    val bannerAdFixedPos by lazy { -1 }

    val bannerAdN21Pos by lazy { -1 }

    /**
     * The value is read once and defaults to 3 when no config is loaded.
     */
    val fixedAdPos by lazy { AppState.appConfig?.listFixedAd_sm ?: 3 }

    val n21AdPos by lazy { AppState.appConfig?.listN21Ad_sm ?: 7 }

    /** 列表中的广告位类型 */
    enum class ListAdType { FIXED_AD, N21_AD }

    /** 已加入列表的素材数 */
    private var itemCount = 0

    /** 从第一页重新计数 */
    fun reset() {
        itemCount = 0
    }

    /**
     * 在分页数据中插入广告位：第 fixedAdPos 个素材后插入固定广告，之后每 n21AdPos 个素材插入一个广告
     */
    fun <T> mapList(list: List<T>, newItem: (ListAdType) -> T): List<T> {
        val result = ArrayList<T>()
        for (item in list) {
            result.add(item)
            itemCount++
            if (itemCount == fixedAdPos) {
                result.add(newItem(ListAdType.FIXED_AD))
            } else if (n21AdPos > 0 && itemCount > fixedAdPos && (itemCount - fixedAdPos) % n21AdPos == 0) {
                result.add(newItem(ListAdType.N21_AD))
            }
        }
        return result
    }
}
