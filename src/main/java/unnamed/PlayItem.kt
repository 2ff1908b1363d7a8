/*
 * Groups a view holder with a play URL and local video path.
 */
package unnamed

import com.chad.library.adapter.base.viewholder.BaseViewHolder

data class PlayItem(val viewHolder: BaseViewHolder, val playUrl: String, val videoLocalPath: String)
