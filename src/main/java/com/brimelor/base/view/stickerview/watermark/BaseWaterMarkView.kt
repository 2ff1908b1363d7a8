/*
 * Provides a FrameLayout base for watermark views that inflates a subclass layout during
 * construction and offers helpers that copy WaterMarkViewBean fields into TextViews. Construction
 * runs inflateLayout from the init block. It attaches the layout from getLayoutId to this view,
 * lets the subclass grab its children in initSubViews, and then looks up viewContent by
 * getContentViewId. Each bind helper checks a switch flag and a bean field, writes text, and sets
 * GONE or VISIBLE on either the TextView or an optional container. A map keyed by view id caches
 * findViewById results until clearViewCache empties it.
 */
package com.brimelor.base.view.stickerview.watermark

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import unnamed.ObfuscatedStrings

/**
 * 基础水印视图基类
 * 所有水印视图的父类，实现模板方法模式，定义水印视图的通用行为和绑定逻辑
 */
abstract class BaseWaterMarkView  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val waterMarkViewBean: WaterMarkViewBean
) : FrameLayout(context, attrs, defStyleAttr) {

    // 文本截断限制长度
    private val shortTextLimit = 5  // 短文本限制长度，如姓名
    /**
     * Cap used by bindDiaryText for city text, while shortTextLimit caps the name in
     * bindTruncatedText.
     */
    private val longTextLimit = 10  // 长文本限制长度，如城市名
    /**
     * Assigned at the end of inflateLayout, after initSubViews has returned.
     */
    lateinit var viewContent: View

    init {
        // Runs inside the base constructor, so subclass property initializers have not run yet
        // when getLayoutId, initSubViews and getContentViewId are called.
        inflateLayout()
    }

    /**
     * Layout resource inflated into this view during construction.
     */
    abstract fun getLayoutId(): Int

    /**
     * Id of a child inside that layout; the view found with it becomes viewContent.
     */
    abstract fun getContentViewId(): Int

    /**
     * Called after inflation and before viewContent is set, so children of the inflated layout can
     * already be found here.
     */
    abstract fun initSubViews()

    abstract fun bindData(waterMarkViewBean: WaterMarkViewBean)

    /**
     * 加载布局
     * 初始化子视图并获取水印视图的内容区域
     */
    private fun inflateLayout() {
        // Passing true for attachToRoot adds the inflated layout as a child of this FrameLayout,
        // so later findViewById calls search it.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        initSubViews()
        viewContent = findViewById(getContentViewId())
    }

    /**
     * 处理文本截断显示
     * 根据不同条件和限制长度处理文本显示，必要时截断并添加后缀
     * 
     * @param textView 要绑定数据的文本视图
     * @param wmBean 水印数据对象
     * @param checkSwitch 是否检查开关状态
     */
    fun bindTruncatedText(
        textView: TextView,
        wmBean: WaterMarkViewBean,
        checkSwitch: Boolean = true
    ) {
        // A null name becomes an empty builder, which never exceeds the limit and leaves the
        // TextView blank.
        val name = StringBuilder(wmBean.name ?: "")
        // 文本长度超过限制时，根据不同条件决定是否截断并添加后缀
        if (name.length > shortTextLimit) {
            // With checkSwitch true, a long name is cut only when ageSwitch is on and age is
            // non-empty, and is otherwise shown whole. With false, any name over five characters
            // is cut.
            if (checkSwitch) {
                // 如果开启了年龄显示开关且有年龄数据，则截断文本
                if (wmBean.ageSwitch && !wmBean.age.isNullOrEmpty()) {
                    // replace(5, length, …) keeps the first five characters and swaps the rest for
                    // the decoded string, so a seven-character name loses its last two characters.
                    name.replace(shortTextLimit, name.length, ObfuscatedStrings.decode(""))
                }
            } else {
                // 直接截断文本
                name.replace(shortTextLimit, name.length, ObfuscatedStrings.decode(""))
            }
        }
        textView.text = name
    }

    /**
     * 处理带前缀文本显示
     * 为文本添加前缀，并根据数据控制可见性
     * 
     * @param textView 要绑定数据的文本视图
     * @param wmBean 水印数据对象
     * @param symbol 添加的前缀
     */
    fun bindPrefixedText(
        textView: TextView,
        wmBean: WaterMarkViewBean,
        symbol: String = ObfuscatedStrings.decode("")
    ) {
        // The view is hidden when age is null or empty or ageSwitch is off. Otherwise symbol is
        // placed before age and the view is shown.
        if (wmBean.age.isNullOrEmpty() || !wmBean.ageSwitch) {
            textView.visibility = View.GONE
        } else {
            textView.text = "${symbol}${wmBean.age}"
            textView.visibility = View.VISIBLE
        }
    }

    /**
     * 处理空格分隔文本显示
     * 用空格分隔不同数据项，如日期和星期
     * 
     * @param textView 要绑定数据的文本视图
     * @param wmBean 水印数据对象
     * @param withWeek 是否包含星期信息
     */
    fun bindSpacedText(
        textView: TextView,
        wmBean: WaterMarkViewBean,
        withWeek: Boolean = true
    ) {
        // Visibility is not touched here. With withWeek true, date and week are joined by a single
        // space.
        textView.text = if (withWeek) {
            "${wmBean.date} ${wmBean.week}"
        } else {
            wmBean.date
        }
    }

    /**
     * 处理双数值文本显示
     * 处理例如身高体重这种需要同时显示两个数值的情况
     * 
     * @param tvHeight 高度文本视图
     * @param tvWeight 体重文本视图
     * @param wmBean 水印数据对象
     * @param fullFormat 是否同时添加前缀和后缀，否则只添加后缀
     * @param heightContainer 高度容器视图，用于控制整体可见性
     * @param weightContainer 体重容器视图，用于控制整体可见性
     */
    fun bindDualText(
        tvHeight: TextView,
        tvWeight: TextView,
        wmBean: WaterMarkViewBean,
        fullFormat: Boolean = true,
        heightContainer: View? = null,
        weightContainer: View? = null
    ) {
        // 处理高度信息
        if (wmBean.heightSwitch) {
            val heightData = wmBean.height
            // With fullFormat true, the value sits between two decoded strings; otherwise only a
            // trailing decoded string is added.
            val heightText = if (fullFormat) {
                ObfuscatedStrings.decode("") + heightData + ObfuscatedStrings.decode("")
            } else {
                heightData + ObfuscatedStrings.decode("")
            }
            tvHeight.text = heightText
            // When a container is given, it receives the visibility and the TextView's own
            // visibility stays unchanged. Otherwise the TextView itself is shown.
            if (heightContainer == null) {
                tvHeight.visibility = View.VISIBLE
            } else {
                heightContainer.visibility = View.VISIBLE
            }
        } else {
            // Hiding uses the same choice of target as showing.
            if (heightContainer == null) {
                tvHeight.visibility = View.GONE
            } else {
                heightContainer.visibility = View.GONE
            }
        }

        // 处理体重信息
        if (wmBean.weightSwitch) {
            // Weight follows the same rules as height, but with its own switch and container, and
            // is decided independently of height.
            val weightData = wmBean.weight
            val weightText = if (fullFormat) {
                ObfuscatedStrings.decode("") + weightData + ObfuscatedStrings.decode("")
            } else {
                weightData + ObfuscatedStrings.decode("")
            }
            tvWeight.text = weightText
            if (weightContainer == null) {
                tvWeight.visibility = View.VISIBLE
            } else {
                weightContainer.visibility = View.VISIBLE
            }
        } else {
            if (weightContainer == null) {
                tvWeight.visibility = View.GONE
            } else {
                weightContainer.visibility = View.GONE
            }
        }
    }

    /**
     * 处理内容文本显示
     * 根据开关状态和数据控制内容文本及其可见性
     * 
     * @param contentTextView 内容文本视图
     * @param wmBean 水印数据对象
     */
    fun bindSimpleText(contentTextView: TextView, wmBean: WaterMarkViewBean) {
        // The view is shown only when content is non-empty and contentSwitch is on.
        if (wmBean.content.isNullOrEmpty() || !wmBean.contentSwitch) {
            contentTextView.visibility = View.GONE
        } else {
            contentTextView.text = "${wmBean.content}"
            contentTextView.visibility = View.VISIBLE
        }
    }

    /**
     * 绑定值文本视图数据
     * 根据开关状态和数据绑定值文本视图和容器的可见性
     * 
     * @param valueTextView 值文本视图
     * @param wmBean 水印数据对象
     * @param textContainer 文本显示容器，用于控制视图可见性
     */
    fun bindValueText(
        valueTextView: TextView,
        wmBean: WaterMarkViewBean,
        textContainer: View? = null
    ) {
        // Only sexSwitch is checked, not whether sex has data. The text is a decoded prefix
        // followed by the value.
        if (wmBean.sexSwitch) {
            val value = wmBean.sex
            valueTextView.text = ObfuscatedStrings.decode("") + value
            if (textContainer == null) {
                valueTextView.visibility = View.VISIBLE
            } else {
                textContainer.visibility = View.VISIBLE
            }
        } else {
            if (textContainer == null) {
                valueTextView.visibility = View.GONE
            } else {
                textContainer.visibility = View.GONE
            }
        }
    }

    /**
     * 绑定城市文本视图数据
     * 处理城市文本的截断、前缀和容器可见性
     * 
     * @param diaryTextView 文本视图
     * @param wmBean 水印数据对象
     * @param withPrefix 是否添加前缀
     * @param diaryContainer 显示容器，用于控制视图可见性
     */
    fun bindDiaryText(
        diaryTextView: TextView,
        wmBean: WaterMarkViewBean,
        withPrefix: Boolean = false,
        diaryContainer: View? = null
    ) {
        // The view is hidden when city is null or empty or citySwitch is off. When a container is
        // given, it is the one hidden.
        if (wmBean.city.isNullOrEmpty() || !wmBean.citySwitch) {
            if (diaryContainer == null) {
                diaryTextView.visibility = View.GONE
            } else {
                diaryContainer.visibility = View.GONE
            }
        } else {
            // The null case was handled above, so the fallback never applies here. A builder is
            // used so the tail can be replaced in place.
            val cityName = StringBuilder(wmBean.city ?: "")
            // With longTextLimit 10, a 14-character city keeps its first 10 characters and its
            // last 4 are replaced by the decoded string. A city of 10 or fewer characters stays
            // whole.
            if (cityName.length > longTextLimit) {
                cityName.replace(longTextLimit, cityName.length, ObfuscatedStrings.decode(""))
            }
            if (withPrefix) {
                // The decoded prefix is prepended only when withPrefix is true.
                diaryTextView.text = ObfuscatedStrings.decode("") + cityName
            } else {
                diaryTextView.text = cityName.toString()
            }
            if (diaryContainer == null) {
                diaryTextView.visibility = View.VISIBLE
            } else {
                diaryContainer.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 清除视图缓存
     * 释放所有缓存的视图引用
     */
    open fun clearViewCache() {
        // Only the map's references are dropped; the views themselves stay in the hierarchy.
        viewCache.clear()
    }

    /**
     * Declared after the init block, so it is created only after inflateLayout returns.
     * findViewCached must not be used from initSubViews.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * 查找并缓存视图
     * 优先从缓存中获取视图，找不到时通过ID查找并缓存结果
     * 
     * @param id 视图ID
     * @return 找到的视图，如果不存在则返回null
     */
    open fun findViewCached(id: Int): View? {
        // A miss, including an id with no matching view, falls through to findViewById on every
        // call. Only non-null results are stored, so an absent id is never cached.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
