/*
 * Hosts the image-sticker editor, where category tabs drive a non-swipeable pager of sticker
 * fragments and a chosen sticker is loaded into layered layouts. Foreground layouts become
 * elements in the matting view, and background layouts become either a full-size image behind it
 * or the matting view's own background. A lazily created presenter, which all tab fragments share,
 * handles category loading, media picking and saving. The presenter is attached on first use and
 * detached in onDestroy. requestId ties each asynchronous sticker load to the latest selection, so
 * that stale results are dropped.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.base.helper.PermissionHelper
import com.brimelor.base.view.stickerview.ImageMattingView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import kotlinx.android.synthetic.main.act_img_sticker_detail.*

import unnamed.DecorationHelper
import unnamed.ImageElement
import unnamed.ImgStickerView
import unnamed.ObfuscatedStrings
import unnamed.StickerLoader

class ImgStickerDetailAct : BaseActivity(), ImgStickerView {

    private val adapter by lazy {
        ViewPagerFragmentAdapter(this@ImgStickerDetailAct)
    }

    /**
     * Attaching inside the lazy initializer means the view is bound the first time anything
     * touches the presenter, which happens in initViews or initData.
     */
    private val presenter by lazy {
        ImgStickerDetailPresenter().apply { attachView(this@ImgStickerDetailAct) }
    }

    override fun getLayoutId() = R.layout.act_img_sticker_detail

    /**
     * Holds the id of the most recent sticker load, and onLoaded compares against it; it starts
     * empty until a sticker is selected or setRequestId is called.
     */
    private var requestId = ""

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is only detached here, so it stays bound to this activity for its whole
        // lifetime.
        presenter.detachView()
    }

    override fun initData() {
        super.initData()
        presenter.loadCategories()
    }

    override fun initListeners() {
        super.initListeners()
        imgBack.setOnClickListener { finish() }
        imgMattingView.setOnReplaceClickCallBack(object :
            ImageMattingView.ReplaceClickCallBack {
            override fun onMattingStart() {}

            override fun onMattingEnd() {

            }

            override fun onMattingProgress(progress: Int) {

            }

            override fun onMattingCancel() {

            }

            // Picking media here swaps the bitmap of the currently selected element instead of
            // adding a new one, unlike pickImage.
            override fun onReplaceClick() {
                presenter.pickMedia(this@ImgStickerDetailAct, ImgStickerDetailPresenter.SceneHolder(FunctionScene.IMG_STICKER), object :
                    ImgStickerDetailPresenter.CaptureCallback {
                    override fun onSuccess(bitmap: Bitmap) {
                        imgMattingView.setBitmap4CurSelectElement(bitmap)
                    }

                    override fun onError(e: TaskError) {
                    }
                })

            }
        })
        tvAddImage.setOnClickListener {
            pickImage()
        }
        tvConfirm.setOnClickListener {
            checkPermission()
        }

        // Selecting a tab restyles its custom view and tells the presenter which category index is
        // now active; unselecting only restyles it.
        tbCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                setTabSelected(tab, true)
                presenter.selectCategory(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab == null) return
                setTabSelected(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Saving only proceeds after read/write permission is granted; on denial a short toast is
     * shown and nothing is saved.
     */
    private fun checkPermission() {
        PermissionHelper.requestPermission4RW(this, PermissionHelper.Params(
            FunctionScene.UNKNOWN, PageTag("")
        ), object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                // The selection is cleared before flStickerRoot is passed to the presenter, so the
                // saved output reflects the view with no element selected.
                imgMattingView.clearSelection()
                presenter.saveImage(this@ImgStickerDetailAct, flStickerRoot)
            }

            override fun onDenied() {
                ToastUtils.showShort(ObfuscatedStrings.decode(""))
            }
        })
    }

    private fun pickImage() {
        // Each picked bitmap is added as a new element on top of any that already exist.
        presenter.pickMedia(this@ImgStickerDetailAct, ImgStickerDetailPresenter.SceneHolder(), object :
            ImgStickerDetailPresenter.CaptureCallback {
            override fun onSuccess(bitmap: Bitmap) {
                val ie = ImageElement(
                    this@ImgStickerDetailAct,
                    bitmap,
                    50f,
                    50f,
                    false
                )
                imgMattingView.addElement(ie, true)

            }

            override fun onError(e: TaskError) {
            }
        })
    }

    override fun initObservers() {
        super.initObservers()
        vpImage.adapter = adapter
        // With user input disabled, pages change only through tab selection, which keeps the pager
        // and the presenter's selected category in step.
        vpImage.isUserInputEnabled = false
        vpImage.offscreenPageLimit = 4
        imgMattingView.setNeedAutoUnSelect(false)
    }

    fun setRequestId(requestId: String) {
        this.requestId = requestId
    }

    fun getRequestId(): String = requestId

    override fun onStickerSelected(category: CategoryBean, sticker: ImgStickerBean) {
        // A fresh timestamp id is recorded before loading; a later selection overwrites it, so
        // callbacks from earlier loads no longer match.
        requestId = System.currentTimeMillis().toString()
        StickerLoader(this, sticker, requestId).load(object : StickerLoader.LoadCallback {
            override fun onLoaded(layouts: List<ImgStickerLayout>, requestId: String) {
                // The callback's requestId parameter shadows the field, so the qualified field is
                // needed to compare against the latest request.
                if (requestId != this@ImgStickerDetailAct.requestId) return
                Tag.logWithTag(requestId + ObfuscatedStrings.decode(""))
                imgMattingView.clearAll()
                flBackground.removeAllViews()
                // Layout order decides where background layers go. For layouts of types [1, 2, 1],
                // the first becomes an ImageView in flBackground, the second a foreground element,
                // and the third the matting view's background bitmap.
                var setPaint = false
                for (layout in layouts) {
                    when (layout.type) {
                        2 -> {
                            setPaint = true
                            // Each type 2 layout clears earlier elements first, so only the last
                            // foreground in the list remains.
                            imgMattingView.clearElements()
                            val ie = ImageElement(
                                this@ImgStickerDetailAct,
                                layout.bitmap,
                                50f,
                                50f,
                                false
                            )
                            imgMattingView.addElement(ie, true)
                        }
                        1 -> {
                            val imageView = ImageView(this@ImgStickerDetailAct)
                            imageView.layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                            if (setPaint) {
                                // 前景已存在,则设置为背景图
                                imgMattingView.setBackgroundBitmap(layout.bitmap)
                            } else {
                                flBackground.addView(imageView)
                            }
                            imageView.setImageBitmap(layout.bitmap)
                        }
                    }
                }
            }
        })
    }

    override fun initViews() {
        super.initViews()
        DecorationHelper.showDecoration(this)
        try {
            // A missing or empty extra leaves presenter.currentSticker untouched. Malformed JSON
            // is caught and only printed, so the screen still opens.
            val bean = intent.getStringExtra(ObfuscatedStrings.decode("")) ?: ""
            if (bean.length > 0){
                val imgStickerBean = GsonUtils.fromJson<ImgStickerBean>(bean, ImgStickerBean::class.java)
                presenter.currentSticker = imgStickerBean
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun showCategories(categories: List<CategoryBean>) {
        // Each category gets one fragment that carries its index and the shared presenter, so the
        // fragments and the tabs line up by position.
        val fragments = ArrayList<Fragment>()
        categories.forEachIndexed { index, category ->
            fragments.add(ImgStickerImageFragment().apply {
                setCategory(category)
                setPosition(index)
                setPresenter(this@ImgStickerDetailAct.presenter)
            })
        }
        TabLayoutMediator(tbCategory, vpImage) { tab, position ->
            if (position < categories.size) {
                val categoryView = LayoutInflater.from(this@ImgStickerDetailAct)
                    .inflate(R.layout.layout_img_sticker_category_tab, null)
                categoryView?.run {
                    categories[position].run {
                        findViewById<TextView?>(R.id.tvTabItem)?.text = categoryName
                    }
                    tag = position
                }
                tab.customView = categoryView
                // Position 0 is styled as selected when its tab is created, because the pager
                // starts on the first page.
                setTabSelected(tab, position == 0)
            }
        }.attach()
        // The mediator is attached before the fragments are supplied; notifyDataSetChanged then
        // makes the pager and its tabs pick up the new pages.
        adapter.replaceFragments(fragments).notifyDataSetChanged()
    }

    private fun setTabSelected(tab: TabLayout.Tab, isSelected: Boolean) {
        // Tabs without a custom view are skipped; otherwise the text colour switches between two
        // colours and the indicator view is shown or hidden. INVISIBLE keeps its space, so the tab
        // layout does not shift.
        val view = tab.customView ?: return
        view.findViewById<TextView>(R.id.tvTabItem).let {
            it.setTextColor(if (isSelected) Color.parseColor(ObfuscatedStrings.decode("")) else Color.parseColor(ObfuscatedStrings.decode("")))
        }
        view.findViewById<View>(R.id.vTabItem).visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
    }

    override fun onCategoryChanged(position: Int) {
    }

    companion object {
        /**
         * A non-null bean is serialized to JSON under the extra key that initViews reads back with
         * the same decode call. Without a bean the screen opens with no preset sticker.
         */
        fun start(context: Context, bean: ImgStickerBean? = null) {
            val intent = Intent(context, ImgStickerDetailAct::class.java)
            if (bean != null) {
                intent.putExtra(ObfuscatedStrings.decode(""), GsonUtils.toJson(bean))
            }
            context.startActivity(intent)
        }
    }
}
