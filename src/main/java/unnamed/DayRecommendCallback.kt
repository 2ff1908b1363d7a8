/*
 * Extends BaseCallback with one method that receives a loaded DayRecommendListBean.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.DayRecommendListBean

interface DayRecommendCallback : BaseCallback {
    /**
     * 加载完成
     */
    fun onDayRecommendListLoaded(dayRecommendListBean: DayRecommendListBean)
}
