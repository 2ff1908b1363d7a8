package com.brimelor.wallpaper.base

/**
 * 变现模式：IAA 广告 / IAP 内购
 */
enum class AppMode {
    IAA,
    IAP
}
