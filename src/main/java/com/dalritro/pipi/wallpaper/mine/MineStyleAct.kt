/*
 * Shows the user's style works in a three-column grid with paged loading, an edit mode for picking
 * and deleting works, and tracking events for user actions. MinePresenter does the loading and
 * deleting and reports back through onWorksLoaded, onError or onDeleteSuccess. The shared page
 * counter links these callbacks: it starts at 1, moves on only after a full page arrives, and goes
 * back to 1 after a delete. Tapping the empty view posts a PageEvent naming HomeFragment on
 * EventBus and closes this screen.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.mine.adapter.MineStyleAdapter
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_mine_style.*
import org.greenrobot.eventbus.EventBus
import unnamed.EventTracker
import unnamed.MinePresenter
import unnamed.MineView
import unnamed.ObfuscatedStrings
import unnamed.PageEvent
import unnamed.PopupBuilder
import unnamed.ToastHelper

/**
 * 我的风格作品列表页面
 */
class MineStyleAct : BaseActivity(), MineView {

    private val adapter = MineStyleAdapter()

    /**
     * Created on first use, with this activity as the view that receives the presenter's
     * callbacks.
     */
    private val minePresenter by lazy {
        MinePresenter(this)
    }
    /**
     * Next page to request; decides whether a result replaces the list (1) or is appended.
     */
    private var page = 1
    private val pageSize = 12

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MineStyleAct::class.java))
        }
    }

    override fun getLayoutId() = R.layout.activity_mine_style

    override fun initViews() {
        super.initViews()
        // Load-more fires once scrolling comes within a full page of items from the list end.
        adapter.loadMoreModule.preLoadNumber = pageSize

        reportEvent("", extra = ObfuscatedStrings.decode(""))
    }

    override fun initData() {
        super.initData()
        // Also reached from the load-more listener and after a delete, always with the current
        // page value.
        minePresenter.loadWorks(ObfuscatedStrings.decode(""), page, pageSize)

    }


    override fun initListeners() {
        super.initListeners()

        ivClose.setOnClickListener {
            onBackPressed()
        }
        tvEmpty.setOnClickListener {
            reportEvent(ObfuscatedStrings.decode(""))
            EventBus.getDefault().post(
                PageEvent(HomeFragment::class.java.name)
            )
            finish()
        }
        //编辑
        tvEdit.setOnClickListener {
            // Leaving edit mode hides the delete button; entering it shows the button.
            if (adapter.isEditMode) {
                reportEvent(ObfuscatedStrings.decode(""))
                tvEdit.text = ObfuscatedStrings.decode("")
                adapter.changeEditMode(false)
                tvDelete.visibility = View.GONE
            } else {
                reportEvent(ObfuscatedStrings.decode(""))
                tvEdit.text = ObfuscatedStrings.decode("")
                adapter.changeEditMode(true)
                tvDelete.visibility = View.VISIBLE
            }

        }
        // Taps within 500 ms of each other are ignored, so one burst of taps opens a single
        // dialog.
        ClickUtils.applySingleDebouncing(tvDelete, 500L) {
            //删除
            val selectedWorks = adapter.getSelectedWorks()
            // With nothing selected, no dialog is shown.
            if (selectedWorks.isEmpty()) {
                return@applySingleDebouncing
            }
            val dialog = MineWorkDeleteDialog(this, PageTag(ObfuscatedStrings.decode(""))) { result ->
                if  (result == 0) { //确认删除
                    // Disabled until onDeleteSuccess or error code 200 enables it again, so a
                    // second delete cannot start meanwhile.
                    tvDelete.isEnabled = false
                    minePresenter.deleteWorks(selectedWorks)
                }
            }
            PopupBuilder.Builder(this)
                .asCustom(dialog)
                .show()
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            initData()
        }
    }

    override fun initObservers() {
        super.initObservers()
        tvTitle.text = ObfuscatedStrings.decode("")
        // Three columns, so a full page of 12 fills four rows.
        val layoutManager = GridLayoutManager(this, 3)
        rvWork.layoutManager = layoutManager
        rvWork.adapter = adapter

    }


    /**
     * Example: page 1 with 12 items replaces the list, completes load-more and sets page to 2.
     * Page 2 with 5 items is appended, load-more ends, and page stays 2.
     */
    override fun onWorksLoaded(list: ArrayList<MineWorkBeanWrapper>) {
        if (page == 1) {
            clEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            tvEdit.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
            adapter.setList(list)
        } else {
            adapter.addData(list)
        }
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onError(code: Int) {
        // Only codes 100 (load) and 200 (delete) are handled; any other code is ignored.
        when (code) {
            // 加载失败：首页时显示空视图
            100 -> {
                if (page == 1) clEmpty.visibility = View.VISIBLE
            }

            // 删除失败：恢复删除按钮并提示
            200 -> {
                tvDelete.isEnabled = true
                ToastHelper.showToast(this, ObfuscatedStrings.decode(""))
            }
        }

    }

    override fun onDeleteSuccess() {
        tvDelete.isEnabled = true
        // Reloading from page 1 replaces the list and recomputes the empty view and edit button
        // visibility.
        page = 1
        initData()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        reportEvent(ObfuscatedStrings.decode(""))
    }

    /**
     * Sends one tracking event; value and extra fall back to their defaults when omitted.
     */
    private fun reportEvent(
        event: String,
        value: String = ObfuscatedStrings.decode(""),
        extra: String = ObfuscatedStrings.decode("")
    ) {
        EventTracker.trackEvent(
            ObfuscatedStrings.decode(""),
            EventTracker.buildEventParameters(
                ObfuscatedStrings.decode(""),
                value,
                event,
                extra
            )
        )
    }
}
