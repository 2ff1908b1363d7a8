/*
 * Shows a picked image above a horizontal strip of art filters grouped into category tabs, and
 * lets the user apply, preview and save a filter. The activity is the view of ArtFilterPresenter.
 * It requests filters in initData and forwards item clicks and the save button to the presenter.
 * It receives items, tabs and the current selection back through the ArtFilterView callbacks.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.pphappy.show.shelf.widget.tablayoutmediator2.TabLayoutMediator2
import com.dalritro.pipi.wallpaper.R

import kotlinx.android.synthetic.main.act_art_filter.*

import unnamed.ArtFilterItem
import unnamed.ArtFilterView
import unnamed.FilterCategory
import unnamed.ImageLoader
import unnamed.ImageSelectHelper
import unnamed.MediaSelectCallback
import unnamed.ObfuscatedStrings

class ArtFilterExecAct : BaseActivity(), ArtFilterView {
    companion object {
        /**
         * Opens the screen for media that has already been chosen; no category name is passed, so
         * showTabs falls back to the first tab.
         */
        fun start(context: Context, localMedia: LocalMedia) {
            val intent = Intent(context, ArtFilterExecAct::class.java)
            intent.putExtra(ObfuscatedStrings.decode(""), localMedia)
            context.startActivity(intent)
        }

        /**
         * Opens the picker first and starts the screen only after a media item is chosen; toHint
         * becomes the picker's open type and name later preselects the matching category tab.
         */
        fun launch(context: Context, name: String, toHint: String = ObfuscatedStrings.decode("")) {
            // Returns silently for a non-Activity context, so nothing opens.
            if (context !is android.app.Activity) return
            ImageSelectHelper.pickMedia(
                context,
                ImageSelectHelper.SelectRequest(
                    fromPage = PageTag(ObfuscatedStrings.decode("")),
                    selectorOpenType = toHint
                ),
                object : MediaSelectCallback {
                    override fun onMediaSelected(media: LocalMedia) {
                        val intent = Intent(context, ArtFilterExecAct::class.java)
                        intent.putExtra(ObfuscatedStrings.decode(""), media)
                        intent.putExtra(ObfuscatedStrings.decode(""), name)
                        context.startActivity(intent)
                    }

                    override fun cancel() = Unit
                }
            )
        }
    }

    /**
     * Created on first access and attached to this activity at that moment, before it handles any
     * call.
     */
    private val presenter by lazy { ArtFilterPresenter().also { it.attachView(this) } }

    /**
     * Read once from the launching intent; it is null when the extra is missing, and then item
     * clicks are ignored.
     */
    private val localMedia by lazy {
        intent.getParcelableExtra(ObfuscatedStrings.decode("")) as LocalMedia?
    }

    private val adapter = ArtFilterListAdapter()

    override fun getLayoutId(): Int {
        return R.layout.act_art_filter
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun initData() {
        super.initData()
        presenter.showFilters()
    }

    override fun initListeners() {
        super.initListeners()
        adapter.setOnItemClickListener { adapter, view, position ->
            val media = localMedia ?: return@setOnItemClickListener
            // Passes the tapped row position to the presenter as the filter index.
            presenter.selectFilter(this@ArtFilterExecAct, media, position)
        }
        // Tab changes only restyle the custom tab views; reselecting the same tab changes nothing.
        tlCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                this@ArtFilterExecAct.updateTabView(tab, selected = true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab ?: return
                this@ArtFilterExecAct.updateTabView(tab, selected = false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
        ivClose.setOnClickListener { finish() }
        btSave.setOnClickListener { presenter.saveResult(this@ArtFilterExecAct) }
    }

    override fun initObservers() {
        super.initObservers()
        // The layout manager and adapter are set before any items arrive, and the original image
        // is shown until a filter is selected.
        rvFilter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvFilter.adapter = adapter
        loadPreviewImage()
    }

    override fun showItems(list: List<ArtFilterItem>) {
        // Hands the adapter a new list holding the same items, so the adapter never works on the
        // caller's list object.
        adapter.setNewInstance(ArrayList<ArtFilterItem>().apply { addAll(list) })
    }

    override fun showTabs(list: List<FilterCategory>) {
        TabLayoutMediator2(
            tlCategory,
            rvFilter,
            list.size,
            offset = 0,
            smoothScroll = false,
            onConfigureTabListener = object : TabLayoutMediator2.OnConfigureTabListener {
                // Each tab gets its own inflated custom view showing the category name; only
                // position 0 starts styled as selected, which matches the default tab.
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int): IntArray {
                    val category = list[position]
                    tab.customView =
                        LayoutInflater.from(this@ArtFilterExecAct).inflate(R.layout.layout_art_filter_tab, null, false)
                    val itemText = tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                    itemText?.text = category.name
                    this@ArtFilterExecAct.updateTabView(tab, selected = position == 0)
                    return intArrayOf(category.tabType)
                }
            }
        ).attach()
        // With categories A, B, C and name "C" the index is 2; a missing or unknown name gives -1,
        // and the first tab is used instead.
        val index = list.indexOfFirst { it.name == intent.getStringExtra(ObfuscatedStrings.decode("")) }
        // Deferred with post, so the tab is selected on a later pass of the main thread rather
        // than inside showTabs.
        tlCategory.post {
            val tab = tlCategory.getTabAt(if (index < 0) 0 else index)
            tlCategory.selectTab(tab)
        }
    }

    override fun showSelection(state: ArtFilterPresenter.ArtFilterSelection) {
        // A locked filter shows the untouched original instead of a result; otherwise the filter's
        // result URL is loaded, or an empty string when there is no result.
        if (state.isLocked) {
            loadPreviewImage()
        } else {
            ImageLoader.with(this)
                .load(state.filter.result?.resultUrl.orEmpty())
                .into(imgPreView)
        }

        // Redraws every row so the old highlight is cleared and the new one is drawn.
        adapter.selectedPosition = state.index
        adapter.notifyDataSetChanged()
    }

    /**
     * Does nothing for tabs without a custom view; otherwise the text colour and the indicator's
     * visibility follow the selected flag.
     */
    private fun updateTabView(tab: TabLayout.Tab, selected: Boolean) {
        val view = tab.customView ?: return

        val text = view.findViewById<TextView>(R.id.tvTabItem)
        text?.setTextColor(Color.parseColor(ObfuscatedStrings.decode(if (selected) "" else "")))

        val indicator = view.findViewById<View>(R.id.vTabItem)
        indicator?.visibility = if (selected) View.VISIBLE else View.GONE
    }

    /**
     * Any failure while parsing or loading is printed and swallowed, which leaves the current
     * preview as it is.
     */
    private fun loadPreviewImage() {
        try {
            val uri = Uri.parse(localMedia?.path)
            ImageLoader.with(this)
                .load(uri)
                .into(imgPreView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
