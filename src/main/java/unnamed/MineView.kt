/*
 * Implemented by the screen; MinePresenter calls one of these methods for each finished request.
 */
package unnamed

import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper

/**
 * 我的作品回调；错误码 100 加载失败，200 删除失败
 */
interface MineView {
    fun onWorksLoaded(list: ArrayList<MineWorkBeanWrapper>)

    fun onError(code: Int)

    fun onDeleteSuccess()
}
