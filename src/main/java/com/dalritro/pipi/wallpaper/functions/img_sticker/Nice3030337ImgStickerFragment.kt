/*
 * Fills the tab with one centred feature image that opens ImgStickerDetailAct when tapped.
 * CENTER_INSIDE only shrinks the image to fit and never enlarges it.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.dalritro.pipi.wallpaper.R

/**
 * 自然模式首页的贴纸 Tab：点击进入贴纸编辑页
 */
class Nice3030337ImgStickerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageResource(R.mipmap.raltavik_main_feature_sticker)
            setOnClickListener { ImgStickerDetailAct.start(requireContext()) }
        }
}
