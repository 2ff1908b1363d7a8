/*
 * Home-screen entries, each bound through resId to a mipmap drawable resource; declaration order
 * fixes their ordinal values.
 */
package com.raltavik.show.nature

import com.raltavik.show.R

/**
 * 首页功能入口：滤镜、老照片修复、贴纸、相框
 */
enum class RaltaVikMainFeature(val resId: Int) {
    filter(R.mipmap.raltavik_main_feature_filter),
    photoConvert(R.mipmap.raltavik_main_feature_photo_convert),
    sticker(R.mipmap.raltavik_main_feature_sticker),
    photoFrame(R.mipmap.raltavik_main_feature_photo_frame)
}
