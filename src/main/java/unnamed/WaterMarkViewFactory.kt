/*
 * Builds the watermark view for a WaterMarkViewBean by choosing on its waterMarkType. Two decoded
 * labels sit alongside as Java-visible fields.
 */
package unnamed

import android.content.Context
import com.brimelor.base.view.stickerview.bean.WaterMarkType
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.brimelor.base.view.stickerview.watermark.BaseWaterMarkView
import com.brimelor.base.view.stickerview.watermark.RecordWaterView

object WaterMarkViewFactory {
    @JvmField
    val labelOne: String = StringDecoder.decrypt("")
    @JvmField
    val labelTwo: String = StringDecoder.decrypt("")

    fun createWaterMarkView(context: Context, bean: WaterMarkViewBean): BaseWaterMarkView {
        // Every type ends up as a RecordWaterView bound to the bean. Only types other than
        // BABY_GROWTH_RECORD_TYPE are logged first.
        val waterMarkView = when (bean.waterMarkType) {
            WaterMarkType.BABY_GROWTH_RECORD_TYPE -> {
                RecordWaterView(context, waterMarkViewBean = bean)
            }
            else -> {
                // The log line is a decoded prefix with the unmatched type appended.
                WaterMarkLogger.log("${StringDecoder.decrypt("")}${bean.waterMarkType}")
                RecordWaterView(context, waterMarkViewBean = bean)
            }
        }
        return waterMarkView
    }
}
