/*
 * Business scenes: common use or the first-make guide.
 */
package com.brimelor.wallpaper.base.enum_class

/**
 * 业务场景
 */
enum class BusinessScene {
    COMMON,
    FIRST_MAKE_GUIDE
}
