/*
 * Scenes from which a page is opened; only COMMON is defined.
 */
package com.brimelor.base.message

/**
 * 打开场景
 */
enum class OpenScene {
    COMMON
}
