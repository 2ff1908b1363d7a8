package unnamed

import android.content.Context
import android.graphics.Color
import com.brimelor.base.my_enum.GenderEnum

/**
 * 换发型实验组发型列表选中项的前景，描边颜色随性别分组（男蓝、女粉）
 */
class HairSelectedForeground(context: Context, groupKey: Int) : SelectedMaskDrawable(
    context,
    Color.parseColor(if (groupKey == GenderEnum.GIRL.code) "#FF5FA2" else "#4768FF")
)
