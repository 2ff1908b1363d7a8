/*
 * Ad formats; AdTag assigns exactly one of them to each slot.
 */
package com.brimelor.base.ad

/**
 * 广告类型
 */
enum class AdType {
    SPLASH,
    FULL,
    INSERT,
    MOTIVATIONAL,
    NATIVE,
    BANNER
}
