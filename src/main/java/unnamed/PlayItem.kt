package unnamed

import com.chad.library.adapter.base.viewholder.BaseViewHolder

internal data class PlayItem(val holder: BaseViewHolder, val playUrl: String, val videoLocalPath: String)
