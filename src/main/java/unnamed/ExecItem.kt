package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 列表条目：素材、广告占位等
 */
interface ExecItem : MultiItemEntity
