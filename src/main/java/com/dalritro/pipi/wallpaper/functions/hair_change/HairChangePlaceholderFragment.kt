package com.dalritro.pipi.wallpaper.functions.hair_change

import androidx.fragment.app.Fragment

/**
 * 首页“发型”Tab 的占位页：点击该 Tab 时直接打开 [HairChangeDetailAct]，不切换到此页
 */
class HairChangePlaceholderFragment : Fragment()
