/*
 * Declares a view that adds landing-page display to DayRecommendBase.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.LandingBean

interface LandingView : DayRecommendBase {
    /**
     * 展示落地页数据
     */
    fun showLanding(data: LandingBean)
}
