/*
 * Cartoon page contract: show a selected result with its index and isOrg flag, update progress,
 * and update the list.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonChangeBean

/**
 * 卡通化页面：展示制作结果、列表，制作失败时 [updateProgress] 收到 100
 */
interface CartoonChangeView {
    fun onCartoonSelected(bean: CartoonChangeBean, index: Int, isOrg: Boolean)

    fun updateProgress(progress: Int)

    fun updateList(list: ArrayList<CartoonChangeBean>)
}
