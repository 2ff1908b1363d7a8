/*
 * Binds a mixed list in which type 0 shows a MaterialBean cover and VIP badge, and types 1 and 2
 * host ads tagged AD_33002 and AD_33003 in one shared ad layout. Implementing mi lets the
 * library's load-more module attach to this adapter.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AdController
import unnamed.loadImage
import unnamed.ViewFactoryRegistry
import com.chad.library.adapter.base.module.LoadMoreModule as mi

/**
 * scene is read only in init, so changing it later does not change the type-0 layout; the list
 * starts empty because null is passed as data.
 */
class EffectListAdapter(private var activity: Activity,var scene:FunctionScene = FunctionScene.UNKNOWN) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null), mi {

    init {
        when (this.scene) {
            FunctionScene.PORTRAIT_DRIVER -> addItemType(0, R.layout.item_home_tab_list_for_portrait_driver)
            else -> addItemType(0, R.layout.item_home_tab_list)
        }
        addItemType(1, R.layout.item_home_tab_list_type_ad)
        addItemType(2, R.layout.item_home_tab_list_type_ad)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            // A type-0 entry that is not a MaterialBean throws ClassCastException; types other
            // than 0, 1 and 2 are left unbound.
            0 -> bindMaterialItem(helper, item as MaterialBean)
            1 -> bindAdItem(helper, AdTag.AD_33002)
            2 -> bindAdItem(helper, AdTag.AD_33003)
        }
    }

    private fun bindMaterialItem(helper: BaseViewHolder, item: MaterialBean) {
        helper.getView<ImageView>(com.raltavik.show.R.id.ivCover).loadImage(item.thumbUrl ?:"",R.mipmap.img_defalut_item_placeholder,R.mipmap.img_defalut_item_placeholder)

        // Only vipStatus equal to 1 shows the badge; setting GONE otherwise clears a badge left on
        // a recycled holder.
        helper.itemView.findViewById<ImageView>(R.id.imgVipTag).visibility =
            if (item.vipStatus == 1) View.VISIBLE else View.GONE
    }

    private fun bindAdItem(helper: BaseViewHolder, adTag: AdTag) {
        val container = helper.itemView.findViewById<FrameLayout>(R.id.adContainer)
        // A recycled holder may still contain a previous ad view, so it is cleared before a new
        // one is added.
        container.removeAllViews()
        // Posting defers the load until the container has been attached; layoutPosition is read
        // when the block runs, and each bind builds a fresh AdController.
        container.post {
            val helperInstance = AdController.Builder(adTag)
                .setExtra(helper.layoutPosition)
                .setAdView(ViewFactoryRegistry.buildPrimaryFactory(container))
                .enableShowWhenLoaded()
                .build()
            helperInstance.loadAd(activity)
        }
    }
}
