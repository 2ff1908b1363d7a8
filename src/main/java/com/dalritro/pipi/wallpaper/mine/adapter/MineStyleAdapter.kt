/*
 * Displays the user's saved works as cover images and supports a selection mode for deleting them.
 * Tapping a row either toggles that wrapper's isDelete flag when isEditMode is on, or sends a
 * tracking event and opens HairChangeMakeResultAct with the work and its worksUrl. Selection state
 * lives on each MineWorkBeanWrapper in data, so convert reads it to pick the delete icon and
 * getSelectedWorks collects it. Callers switch modes only through changeEditMode.
 */
package com.dalritro.pipi.wallpaper.mine.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeMakeResultAct
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.chad.library.adapter.base.module.LoadMoreModule as DraggableModuleProvider
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.ImageScaleType
import unnamed.ObfuscatedStrings
import unnamed.RequestOptions

@SuppressLint("NotifyDataSetChanged")
class MineStyleAdapter : BaseQuickAdapter<MineWorkBeanWrapper, BaseViewHolder>(R.layout
    .item_mine_work_list), DraggableModuleProvider {
    /**
     * 是否是管理模式
     */
    var isEditMode = false
        /**
         * The setter is private so the mode only changes through changeEditMode, which also resets
         * selections and refreshes rows.
         */
        private set
    init {
        // The listener is registered once, at construction, and reads isEditMode on every tap, so
        // it follows later mode changes.
        initItemClickListener()
    }

    /**
     * 功能点击
     */
    private fun launchFunction(scene: String,
                               functionName: String = ObfuscatedStrings.decrypt(""),
                               functionType: String = ObfuscatedStrings.decrypt("")) {
        // Sends one tracking event; scene must be given, while the function name and type fall
        // back to fixed defaults.
        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""),
            EventTracker.buildEventParameters(
                actionName = ObfuscatedStrings.decrypt(""),
                functionName = functionName,
                scene = scene,
                functionType = functionType))
    }

    private fun initItemClickListener() {
        setOnItemClickListener { adapter, view, position ->
            if (isEditMode) {
                data[position].apply {
                    isDelete = !isDelete
                }
                // All rows are rebound so convert redraws the tapped row's delete icon from the
                // new flag.
                notifyDataSetChanged()
            } else {
                launchFunction(ObfuscatedStrings.decrypt(""))
                data[position].let {
                    // A work with a null worksUrl is not opened, but the tracking event above has
                    // already been sent.
                    it.mineWorkBean.worksUrl?.let { path ->
                        HairChangeMakeResultAct.start(
                            this.context,
                            HairChangeMakeResultAct.WorkHolder().apply {
                                this.data = it.mineWorkBean
                            }, path)
                    }
                }
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: MineWorkBeanWrapper) {
        item.mineWorkBean.let {
            val imageView = helper.getView<ImageView>(com.raltavik.show.R.id.ivCover)
            // A null worksUrl is passed on as an empty string rather than skipping the load.
            ImageLoader.with(context)
                    .applyDefaultRequestOptions(RequestOptions().centerCrop()
                            .placeholder(R.mipmap.img_defalut_item_placeholder)
                            .error(R.mipmap.img_defalut_item_placeholder)
                            .diskCacheStrategy(ImageScaleType.DEFAULT))
                    .load(it.worksUrl ?: "").into(imageView)
        }
        helper.getView<ImageView>(R.id.ivDelete).run {
            // The delete marker is visible only in edit mode; its image shows the selected or
            // unselected icon from item.isDelete.
            visibility = if(isEditMode) {
                View.VISIBLE
            } else {
                View.GONE
            }
            setImageResource(if(item.isDelete) {
                R.mipmap.ic_mine_work_delete_s
            } else {
                R.mipmap.ic_mine_work_delete
            })
        }
    }

    /**
     * Returns the wrapped beans whose isDelete is set, in list order; the result is empty when
     * nothing is selected or data is empty.
     */
    fun getSelectedWorks(): List<MineWorkBean> {
        return data.filter {
            it.isDelete
        }.map {
            it.mineWorkBean
        }
    }

    /** 改变管理状态 */
    fun changeEditMode(mEditMode: Boolean) {
        // Entering edit mode starts with nothing selected; leaving it keeps the flags, so
        // getSelectedWorks still reports them until edit mode is entered again.
        if(mEditMode) {
            data.forEach {
                it.isDelete = false
            }
        }
        notifyDataSetChanged()
        this.isEditMode = mEditMode
    }
}
