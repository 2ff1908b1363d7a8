/*
 * Runs the cartoon conversion for one picked media item. It previews the original and lists styles
 * horizontally. It hands item clicks and saves to CartoonChangeExecPresenter. The presenter
 * answers through the CartoonChangeView callbacks: updateList fills the adapter, onCartoonSelected
 * swaps the preview and the highlight, and updateProgress ends loading at code 100. The listener
 * is attached in initObservers and cleared in onDestroy.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R

import unnamed.CartoonChangeView
import unnamed.ImageLoader
import unnamed.LoadingHelper
import unnamed.ObfuscatedStrings

class CartoonChangeExecAct : BaseActivity(), CartoonChangeView {

    override fun getLayoutId(): Int = R.layout.act_cartoon_change_execute

    /**
     * Read lazily under the same key that start() writes. It is null if the activity was launched
     * without it.
     */
    private val localMedia: LocalMedia? by lazy { intent.getParcelableExtra(ObfuscatedStrings.decrypt("")) }

    private val presenter = CartoonChangeExecPresenter()

    private val adapter = CartoonListAdapter()

    companion object {
        fun start(context: Context, media: LocalMedia) {
            val intent = Intent(context, CartoonChangeExecAct::class.java)
            intent.putExtra(ObfuscatedStrings.decrypt(""), media)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches this view from the presenter, pairing with setListener in initObservers.
        presenter.clearListener()
    }

    override fun onCartoonSelected(it: CartoonChangeBean, index: Int, isOrg: Boolean) {
        LoadingHelper.dismissLoading()
        // When isOrg is true, the original photo is restored. Otherwise the item's result URL is
        // shown.
        if (isOrg) loadPreview() else ImageLoader.with(this).load(it.result?.resultUrl ?: "").into(findViewById<ImageView>(R.id.imgPreView))
        adapter.selectedPosition = index
        // The whole list redraws so the previous highlight clears.
        adapter.notifyDataSetChanged()
    }

    override fun initData() {
        super.initData()
        presenter.refreshList()
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.btSave).setOnClickListener {
            presenter.saveResult(this)
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            val media = localMedia ?: return@setOnItemClickListener
            // This loading indicator is dismissed in onCartoonSelected or in updateProgress at
            // code 100.
            LoadingHelper.showLoading()
            presenter.selectItem(this, media, position)
        }
    }

    private fun loadPreview() {
        try {
            val media = localMedia
            // A null path makes parsing throw. The catch logs it and leaves the preview as it was.
            val imgUri: Uri = Uri.parse(media?.path)
            ImageLoader.with(this).load(imgUri).into(findViewById<ImageView>(R.id.imgPreView))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initObservers() {
        super.initObservers()
        presenter.setListener(this)
        findViewById<RecyclerView>(R.id.cartoonList).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.cartoonList).adapter = adapter
        // Shows the original photo before any style is chosen.
        loadPreview()
    }

    override fun updateProgress(code: Int) {
        // Only code 100 is handled, by closing loading and showing a toast. Other codes are
        // ignored.
        if (code == 100) {
            LoadingHelper.dismissLoading()
            ToastUtils.showShort(ObfuscatedStrings.decrypt(""))
        }
    }

    override fun updateList(listDataChanged: ArrayList<CartoonChangeBean>) {
        adapter.setList(listDataChanged)
    }

}
