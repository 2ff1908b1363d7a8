package com.dalritro.pipi.wallpaper.functions.dual_face_change.detail

import androidx.lifecycle.ViewModel

/**
 * 双人换脸详情页的 ViewModel（页面数据由 Intent 传入）
 */
class DualFaceDetailVM : ViewModel()
