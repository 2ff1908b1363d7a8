/*
 * Binds top-banner entries: a URL ending in the suffix from StringDecoder plays in a Lottie view,
 * and any other URL loads into an image with Glide. Each bind shows one view and hides the other,
 * so recycled holders never show both.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import java.util.Locale
import unnamed.StringDecoder

class HomeBannerAdapter :
    BaseQuickAdapter<HomeBannerBean, BaseViewHolder>(R.layout.item_home_top_banner_list) {

    override fun convert(holder: BaseViewHolder, item: HomeBannerBean) {
        val itemUrl = item.thumbUrl

        // Lowercasing with Locale.ROOT makes the suffix match case-insensitive whatever the device
        // locale.
        val isLottieFile = itemUrl.toLowerCase(Locale.ROOT).endsWith(StringDecoder.decode(""))

        if (isLottieFile) {

            val animCover = holder.getView<LottieAnimationView>(R.id.animCover)
            animCover.setAnimationFromUrl(itemUrl)
            animCover.visibility = View.VISIBLE
            animCover.playAnimation()

            holder.getView<ImageView>(com.raltavik.show.R.id.ivCover).visibility = View.GONE
        } else {

            val animCover = holder.getView<LottieAnimationView>(R.id.animCover)
            // A recycled holder may still be playing an earlier animation, so it is stopped before
            // being hidden.
            animCover.cancelAnimation()
            animCover.visibility = View.GONE

            val ivCover = holder.getView<ImageView>(com.raltavik.show.R.id.ivCover)
            ivCover.visibility = View.VISIBLE

            // The request is tied to the adapter's context.
            Glide.with(context).load(itemUrl)
                .into(ivCover)

        }

    }
}
