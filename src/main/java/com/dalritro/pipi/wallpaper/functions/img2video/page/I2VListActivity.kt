/*
 * Shows a vertical, paged list of image-to-video materials and opens a detail screen for the
 * tapped item. The refresh layout's onRefresh callback asks the view model for the page at the
 * current index and appends the returned rows. Analytics events keyed by viewModel.path are sent
 * when the page opens, when a row binds, when an image is tapped and when scrolling stops.
 * setupList must register the adapter and onRefresh before initData calls refresh.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.utils.scope
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vListBinding
import com.dalritro.pipi.wallpaper.databinding.ItemActivityI2vListBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VListVM
import unnamed.DimenUtils
import unnamed.ObfuscatedStrings
import unnamed.SensorsEventReporter
import unnamed.loadRoundedUrl

class I2VListActivity : BaseNatureActivity<ActivityI2vListBinding, I2VListVM>() {

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, I2VListActivity::class.java))
        }

    }

    private fun onBackClick(view: View?) {
        finish()
    }

    override fun isStatusBarLightMode(): Boolean {
        return false
    }

    private fun setupList() {
        val recyclerView = binding.rvRecycle

        // 线性布局管理器
        recyclerView.linear(RecyclerView.VERTICAL)

        // 装饰器，间距
        recyclerView.divider {
            orientation = DividerOrientation.VERTICAL
            // Adds an 8dp gap between rows.
            setDivider(DimenUtils.dp2px(8, this@I2VListActivity))
        }

        // 设置 RecyclerView 适配器
        recyclerView.setup {
            addType<I2VListItem>(R.layout.item_activity_i2v_list)

            // Only the image is clickable, not the whole row. The tap sends an event with the
            // material name, then passes the item to the detail screen.
            onClick(R.id.iv_img) {
                val item = getModel<I2VListItem>()
                SensorsEventReporter.trackCodedEventWithExtra(
                    viewModel.path,
                    ObfuscatedStrings.decode(""),
                    item.materialName
                )
                I2VDetailActivity.start(context, item)
            }

            onBind {
                val item = getModel<I2VListItem>()
                // Runs on every bind, so a row that scrolls back into view and is bound again
                // sends the event again.
                SensorsEventReporter.trackOptionalFieldStrict(viewModel.path, item.materialName)
                val binding = getBinding<ItemActivityI2vListBinding>()
                val ivPlace = binding.ivPlace
                // Trims whitespace from the URL before loading it.
                val visibleValue = item.thumbUrl.trim()
                ivPlace.loadRoundedUrl(
                    visibleValue,
                    DimenUtils.dp2px(12, context)
                )
                // 圆角裁剪
                ivPlace.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(
                            0,
                            0,
                            view.width,
                            view.height,
                            DimenUtils.dp2pxFloat(24, view.context)
                        )
                    }
                }
                ivPlace.clipToOutline = true
                binding.tvName.text = item.materialName
                // Only a vipStatus of 1 shows the badge. Any other value hides it without keeping
                // its space.
                binding.ivVip.visibility = if (item.vipStatus == 1) View.VISIBLE else View.GONE
            }
        }

        // The page layout calls this for both pull-to-refresh and load-more, and index is the page
        // to fetch. addData appends pair.first, and the lambda's pair.second says whether more
        // pages exist.
        binding.refreshLayout.onRefresh {
            scope {
                val pair = viewModel.fetchList(index)
                addData(pair.first) { pair.second }
            }
        }

    }

    override fun initData() {
        // Starts the first load by calling the onRefresh callback that setupList registered.
        binding.refreshLayout.refresh()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        SensorsEventReporter.trackOptionalField(viewModel.path, "")
        setupList()
        binding.backButton.setOnClickListener { view ->
            onBackClick(view)
        }
        // 监听滚动
        binding.rvRecycle.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Fires only when scrolling settles, so a single fling sends one event instead of
                // one per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    SensorsEventReporter.trackSessionEvent(viewModel.path)
                }
            }
        })
    }

}
