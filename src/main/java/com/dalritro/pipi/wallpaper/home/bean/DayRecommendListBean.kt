package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * 今日推荐列表
 */
@Keep
class DayRecommendListBean
