/*
 * A sticker item whose view is a watermark built from a WaterMarkViewBean. createView builds that
 * view and keeps a reference to it, and scheduleLayoutUpdate later sizes the item to the view's
 * measured content. scheduleLayoutUpdate does nothing until createView has stored a view.
 */
package unnamed

import android.content.Context
import android.view.View
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.brimelor.base.view.stickerview.watermark.BaseWaterMarkView

class WaterMarkItem(private val context: Context, val viewBean: WaterMarkViewBean) :
    StickerItem(context, StringDecoder.decrypt("")) {
    var waterMarkView: BaseWaterMarkView? = null

    override fun createView(): View {
        val wv = WaterMarkViewFactory.createWaterMarkView(context, viewBean)
        waterMarkView = wv
        // The field is set before the !! check, so a null from the factory is stored and then
        // throws.
        return wv!!
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    fun scheduleLayoutUpdate() {
        // Sizes the item to the watermark content once it has been measured.
        waterMarkView?.post {
            contentHeight = waterMarkView!!.viewContent.measuredHeight
            contentLayoutParams.width = waterMarkView!!.viewContent.measuredWidth
            // Width comes straight from measurement, while height uses scaledHeight after
            // contentHeight has been updated just above.
            contentLayoutParams.height = scaledHeight.toInt()
            applyLayoutParams()
        }
    }
}
