/*
 * Defines a watermark view built from the water_record layout, with llContent as its content area.
 * During the base constructor, initSubViews looks up seven TextViews and passes the bean given at
 * construction to setViewData. bindData later sends a new bean through that same method. The class
 * keeps its own id-to-view cache in place of the base one.
 */
package com.brimelor.base.view.stickerview.watermark

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.dalritro.pipi.wallpaper.base.R

class RecordWaterView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    waterMarkViewBean: WaterMarkViewBean
) : BaseWaterMarkView(context, attrs, defStyleAttr, waterMarkViewBean) {
    
    private lateinit var dateView: TextView
    private lateinit var babyNameView: TextView
    private lateinit var ageView: TextView
    private lateinit var heightView: TextView
    private lateinit var weightView: TextView
    private lateinit var locationView: TextView
    private lateinit var diaryView: TextView

    override fun getLayoutId(): Int = R.layout.water_record

    override fun getContentViewId(): Int = R.id.llContent

    /**
     * 初始化子视图引用
     * 获取视图引用后进行初始数据绑定
     */
    override fun initSubViews() {
        // Runs from the base init block, so only fields without initializers, like these lateinit
        // ones, can be assigned here.
        dateView = findViewById(R.id.tvDate)
        babyNameView = findViewById(R.id.tvBabyName)
        ageView = findViewById(R.id.tvBabyAge)
        heightView = findViewById(R.id.tvBabyHeight)
        weightView = findViewById(R.id.tvBabyWeight)
        locationView = findViewById(R.id.tvLocation)
        diaryView = findViewById(R.id.tvDiary)
        
        // 初始数据绑定
        setViewData(waterMarkViewBean)
    }

    override fun bindData(waterMarkViewBean: WaterMarkViewBean) {
        setViewData(waterMarkViewBean)
    }

    /**
     * 绑定水印视图数据
     * 
     * @param wmb 水印数据对象
     */
    private fun setViewData(wmb: WaterMarkViewBean) {
    }

    /**
     * Clears only recordViewCache and leaves the base class map as it is.
     */
    override fun clearViewCache() {
        recordViewCache.clear()
    }

    // 特定于记录水印的视图缓存
    private val recordViewCache = mutableMapOf<Int, View>()
    
    /**
     * recordViewCache is created only after the base constructor finishes, so this must not be
     * called from initSubViews.
     */
    override fun findViewCached(id: Int): View? {
        var view = recordViewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                recordViewCache[id] = view
            }
        }
        return view
    }
}
