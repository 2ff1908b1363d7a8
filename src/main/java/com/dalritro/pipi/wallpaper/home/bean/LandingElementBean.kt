package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 描述 element层级中的一个元素
 */
@Keep
class LandingElementBean : Serializable
