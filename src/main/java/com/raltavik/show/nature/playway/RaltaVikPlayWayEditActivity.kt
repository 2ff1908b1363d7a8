/*
 * Lets the user apply one of a horizontal list of play-way item types to a picked image, preview
 * the result and save it. start packs a LocalMedia and an item type into the intent, and initViews
 * hands both to RaltaVikPlayWayEditVM. Every screen update then comes back through LiveData
 * observers: loading toggles an overlay with a timed progress animation, messageData drives the
 * preview, itemTypes fills the list, and saveState and resultPath show toasts. Taps on a list item
 * or the save button go back to the view model.
 */
package com.raltavik.show.nature.playway

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.entity.LocalMedia
import com.quaronia.nature.enums.CommonPlayWayItemSaveState
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.databinding.RaltavikActivityPlayWayEditBinding
import unnamed.DimenUtils
import unnamed.ImageLoader
import unnamed.ObfuscatedStrings
import unnamed.ToastHelper

class RaltaVikPlayWayEditActivity : BaseNatureActivity<RaltavikActivityPlayWayEditBinding, RaltaVikPlayWayEditVM>() {

    companion object Launcher {
        @JvmField
        val EXTRA_MEDIA: String = ObfuscatedStrings.decrypt("")

        @JvmField
        val EXTRA_TYPE: String = ObfuscatedStrings.decrypt("")

        /**
         * Puts the media as a parcelable extra and the type as a serializable extra, then starts
         * the screen from the given context.
         */
        fun start(context: Context, media: LocalMedia, type: RaltaVikPlaywayItemType) {
            val intent = Intent(context, RaltaVikPlayWayEditActivity::class.java).apply {
                putExtra(ObfuscatedStrings.decrypt(""), media)
                putExtra(ObfuscatedStrings.decrypt(""), type)
            }
            context.startActivity(intent)
        }
    }

    private var progressAnimator: ObjectAnimator? = null
    private var typeAdapter: RaltaVikPlayWayEditItemAdapter? = null
    private var currentType: RaltaVikPlaywayItemType? = null

    /**
     * The animator is built before the loading observer is registered, so the first true value has
     * something to start; otherwise the safe call in setProgressVisible would skip the animation.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        setupProgressAnimator()
        viewModel.loading.observe(this) { isLoading -> setProgressVisible(isLoading) }
        viewModel.resultPath.observe(this) { path -> this.showToast(path) }
        viewModel.messageData.observe(this) { message -> this.showPreview(message) }
        viewModel.itemTypes.observe(this) { types -> this.setupTypeList(types) }
        viewModel.saveState.observe(this) { state -> this.handleSaveState(state) }
        viewModel.selectedIndex.observe(this) { index -> this.refreshTypeItem(index) }

        binding.btnSave.setOnClickListener(::onSaveClick)

        val originMedia = intent.getParcelableExtra<LocalMedia>(EXTRA_MEDIA)
        // The type extra is required: if it is absent, the cast to a non-null type throws and the
        // screen cannot open.
        val itemType = intent.getSerializableExtra(EXTRA_TYPE) as RaltaVikPlaywayItemType
        currentType = itemType

        // A type value of 1 gets one title, and every other value gets the second.
        if (itemType.type == 1) {
            binding.tvTitle.text = ObfuscatedStrings.decrypt("")
        } else {
            binding.tvTitle.text = ObfuscatedStrings.decrypt("")
        }

        viewModel.setOriginImage(currentType ?: RaltaVikPlaywayItemType.PHOTO_CONVERT, originMedia)
        viewModel.loadItemTypes(currentType ?: RaltaVikPlaywayItemType.PHOTO_CONVERT)

        binding.ivBack.setOnClickListener(::onBackClick)
    }

    /**
     * The bar runs from 0 to 9900 over five seconds with ease-in-out timing, and the label divides
     * by 100, so while loading it shows at most 99%.
     */
    private fun setupProgressAnimator() {
        progressAnimator = ObjectAnimator.ofInt(
            binding.progressBar,
            ObfuscatedStrings.decrypt(""),
            0, 9900
        ).apply {
            addUpdateListener(::updateProgressText)
            duration = 5000
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    private fun setupTypeList(list: List<RaltaVikPlaywayItemType>) {
        val recyclerView: RecyclerView = binding.rvTypes
        // Lays the types out in a single horizontal row.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Adds a 4dp gap to the right of every item, including the last.
                outRect.right = DimenUtils.dp2px(4, recyclerView.context)
            }
        })

        typeAdapter = RaltaVikPlayWayEditItemAdapter().apply {
            setOnItemClickListener(::onTypeItemClick)
        }
        binding.rvTypes.adapter = typeAdapter

        typeAdapter?.setList(list)
    }

    /**
     * Each show restarts the animation from 0. Hiding cancels it, and the label keeps the last
     * percent until the next start.
     */
    private fun setProgressVisible(isLoading: Boolean) {
        if (isLoading) {
            binding.loadingLayout.visibility = View.VISIBLE
            progressAnimator?.start()
        } else {
            progressAnimator?.cancel()
            binding.loadingLayout.visibility = View.GONE
        }
    }

    private fun updateProgressText(animation: ValueAnimator) {
        // Integer division truncates, so 4950 shows 49% and 9900 shows 99%.
        val progress = (animation.animatedValue as Int) / 100
        binding.tvProgress.text = "$progress%"
    }

    private fun showPreview(imageUrl: String) {
        // Remote URLs go straight to ImageLoader. In the other branch, malformed Base64 makes
        // Base64.decode throw IllegalArgumentException, which is not caught here.
        if (viewModel.isRemoteUrl(imageUrl)) {
            ImageLoader.with(this)
                .load(imageUrl)
                .into(binding.ivPreview)
        } else {
            // Anything that is not a remote URL is Base64-encoded image data
            val base64Image = Base64.decode(imageUrl, Base64.NO_WRAP)
            ImageLoader.with(this)
                .load(base64Image)
                .into(binding.ivPreview)
        }
    }

    private fun showToast(message: String) {
        ToastHelper.showToast(message, this)
    }

    private fun handleSaveState(state: CommonPlayWayItemSaveState?) {
        // Null and any other state show nothing.
        when (state) {
            CommonPlayWayItemSaveState.SUCCESS -> showToast(ObfuscatedStrings.decrypt(""))
            CommonPlayWayItemSaveState.FAILED -> showToast(ObfuscatedStrings.decrypt(""))
            CommonPlayWayItemSaveState.SAVED -> showToast(ObfuscatedStrings.decrypt(""))
            else -> { }
        }
    }

    private fun refreshTypeItem(index: Int) {
        // A negative index means there is no selection, so it is ignored and the adapter keeps its
        // current highlight.
        if (index < 0) return
        typeAdapter?.setSelectedPosition(index)
    }

    private fun onSaveClick(view: View) {
        // The checks run in order. A running job blocks saving with a message. Otherwise only a
        // result that still needs saving is saved, with a toast shown before the call. In any
        // other case a third message is shown.
        when {
            viewModel.isLoading() -> showToast(ObfuscatedStrings.decrypt(""))
            viewModel.needsSave() -> {
                showToast(ObfuscatedStrings.decrypt(""))
                viewModel.saveCurrentImage()
            }
            else -> showToast(ObfuscatedStrings.decrypt(""))
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onTypeItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val item = typeAdapter?.getItem(position) ?: return

        // Tapping the already-selected type returns here, so a reselect never reaches
        // selectItemType.
        if (viewModel.isSelectedType(item)) return

        viewModel.selectItemType(item)
        // The highlight moves at once. If the selectedIndex observer later reports the same
        // position, refreshTypeItem applies it again.
        typeAdapter?.setSelectedPosition(position)
    }
}
