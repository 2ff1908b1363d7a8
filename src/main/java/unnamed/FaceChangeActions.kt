/*
 * Implementers supply the current material and the start-time recording; handleAd defaults to
 * calling chooseFaceAndMake with the same three arguments, and implementers may override it.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

/**
 * 图片换脸详情页的操作，“制作”按钮走 [handleAd]
 */
interface FaceChangeActions {
    val currentItem: MaterialBean?

    /** 记录开始浏览的时间 */
    fun recordStartTime()

    fun handleAd(activity: AppCompatActivity, item: MaterialBean, scene: FunctionScene) =
        chooseFaceAndMake(activity, item, scene)
}
