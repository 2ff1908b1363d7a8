/*
 * Holds two lists of idea strings, bad and good, each empty by default.
 */
package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep

@Keep
data class FeedbackConfig(
        val badIdeas: List<String> = listOf(),
        val goodIdeas: List<String> = listOf()
)
