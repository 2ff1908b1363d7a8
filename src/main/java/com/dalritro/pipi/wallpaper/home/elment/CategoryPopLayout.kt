/*
 * Shows a category picker that inflates its content after the first posted message runs and hides
 * itself when the close icon or its own background is tapped. setTabs rebuilds the chip list, one
 * clickable view per category inside the flow container, and gives the first chip a prefix icon.
 * Tapping a chip marks it selected, reports its index to onSelectListener and hides the view.
 * selectTab keeps exactly one chip selected and stores its index in position.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.children

import com.nex3z.flowlayout.FlowLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import unnamed.OnSelectListener

class CategoryPopLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
    private val tabs = ArrayList<CategoryBean>()
    var onSelectListener: OnSelectListener? = null
    var position = 0
    init {
          // Inflation and click binding wait until this posted block runs, so the flow container
          // exists only after that point; setTabs and selectTab must not be called before then.
          post {
              inflateLayout()
              bindCloseClick()
              bindOutsideClick()
          }
    }
    private fun inflateLayout() {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_home_category_pop_list,
                this
            )
    }
    private fun bindCloseClick() {
        findViewById<ImageView>(R.id.imgHomeCategoryClose).setOnClickListener {
            visibility = GONE
        }
    }
    private fun bindOutsideClick() {
        // This fires only for taps that no clickable child consumes, such as taps on the empty
        // area around the list.
        setOnClickListener {
            visibility = GONE
        }
    }
    fun show() {
        visibility = VISIBLE
    }
    fun setTabs(data: ArrayList<CategoryBean>) {
        // The entries are copied, so later changes to the caller's list do not change tabs.
        this.tabs.clear()
        this.tabs.addAll(data)
        findViewById<FlowLayout>(R.id.listHomeCategoryPop).removeAllViews()
        for ((index,item) in data.withIndex()) {
            val childView =
                LayoutInflater
                    .from(context)
                    .inflate(
                        R.layout.item_home_category_pop_list,
                        findViewById<FlowLayout>(R.id.listHomeCategoryPop),
                        false
                    )
            childView.setOnClickListener {
                // Each listener captures its own index, so a tap reports the position that the
                // chip had when setTabs built it.
                onSelectAndHide(index)
            }
            childView.findViewById<TextView>(R.id.tvHomeCategoryListItem).text = item.categoryName

            // Only the first chip gets the prefix icon; every other chip keeps the visibility set
            // in its item layout.
            if(index == 0){
                val ivPrefix  = childView.findViewById<ImageView>(com.raltavik.show.R.id.ivPrefix)
                ivPrefix.setImageResource(R.mipmap.ic_home_tab_hot)
                ivPrefix.visibility = VISIBLE
            }
            findViewById<FlowLayout>(R.id.listHomeCategoryPop).addView(childView)
        }
    }
    private fun onSelectAndHide(index: Int) {
        selectTab(index)
        onSelectListener?.onSelect(index)
        visibility = GONE
    }
    fun selectTab(index: Int): CategoryPopLayout {
        // An index out of range leaves position and the selection unchanged. For example, with 3
        // chips, index 3 or -1 returns early, and so does any index before setTabs has added
        // chips.
        if (!(index >= 0 && index < findViewById<FlowLayout>(R.id.listHomeCategoryPop).childCount)) return this
        position  = index
        //取消上一个item选中状态
        findViewById<FlowLayout>(R.id.listHomeCategoryPop).children.forEach {
            it.isSelected = false
        }
        findViewById<FlowLayout>(R.id.listHomeCategoryPop).getChildAt(index).isSelected = true
        return this
    }
    /**
     * Returns this, so a caller can chain it with selectTab when setting the layout up.
     */
    fun withSelectListener(l: OnSelectListener): CategoryPopLayout {
        this.onSelectListener = l
        return this
    }
}
