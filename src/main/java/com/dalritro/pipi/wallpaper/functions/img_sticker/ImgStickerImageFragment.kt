/*
 * Shows one category's stickers in a four-column grid built in code. While its view exists, the
 * fragment is registered with a shared ImgStickerDetailPresenter; it asks the presenter for the
 * category's stickers and keeps only results for its own category. A tap marks the sticker and
 * passes it back to the presenter. The setters for category, position and presenter must run
 * before the view is created, because onViewCreated reads them.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.ImageLoader
import unnamed.ImgStickerListener
import unnamed.SelectedBackgroundDrawable

/**
 * 贴纸编辑页某个分类下的贴纸列表：点选贴纸交给页面加载
 */
class ImgStickerImageFragment : Fragment(), ImgStickerListener {

    private var category = CategoryBean()
    private var position = 0
    private var presenter: ImgStickerDetailPresenter? = null
    /**
     * The list is kept on the fragment rather than the view, so a recreated view reuses the loaded
     * stickers without reloading them.
     */
    private val stickers = ArrayList<ImgStickerBean>()
    private var selectedIndex = -1
    private val adapter = StickerAdapter()

    fun setCategory(category: CategoryBean) {
        this.category = category
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun setPresenter(presenter: ImgStickerDetailPresenter) {
        this.presenter = presenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = this@ImgStickerImageFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with removeListener in onDestroyView, so only a fragment with a live view
        // receives results.
        presenter?.addListener(this)
        if (stickers.isEmpty()) presenter?.loadStickers(category, 1, position = position)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.removeListener(this)
    }

    override fun onStickersLoaded(category: CategoryBean, stickers: List<ImgStickerBean>) {
        // The categories are compared by reference, so results for any other CategoryBean
        // instance, even an equal one, are ignored.
        if (category !== this.category) return
        this.stickers.clear()
        this.stickers.addAll(stickers)
        // Only the tab at position 0 preselects its first sticker.
        if (position == 0 && stickers.isNotEmpty()) selectedIndex = 0
        adapter.notifyDataSetChanged()
    }

    private class StickerHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    private inner class StickerAdapter : RecyclerView.Adapter<StickerHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerHolder {
            // Before layout the parent width is 0, so rows fall back to 80 dp; a 1080 px wide grid
            // gives 270 px rows.
            val size = parent.width / 4
            val padding = ConvertUtils.dp2px(6f)
            return StickerHolder(ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (size > 0) size else ConvertUtils.dp2px(80f))
                setPadding(padding, padding, padding, padding)
                scaleType = ImageView.ScaleType.CENTER_CROP
            })
        }

        override fun onBindViewHolder(holder: StickerHolder, position: Int) {
            val sticker = stickers[position]
            ImageLoader.with(holder.image).load(sticker.thumbUrl).into(holder.image)
            holder.image.background = SelectedBackgroundDrawable(position == selectedIndex)
            holder.image.setOnClickListener {
                selectedIndex = holder.bindingAdapterPosition
                // The whole list is redrawn so that both the old and the new selection update.
                notifyDataSetChanged()
                presenter?.notifyStickerSelected(category, sticker)
            }
        }

        override fun getItemCount() = stickers.size
    }
}
