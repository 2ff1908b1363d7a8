/*
 * Two-value switch between natural and non-natural app style.
 */
package com.brimelor.base

/**
 * 应用样式：自然模式 / 非自然模式
 */
enum class AppStyle {
    NATURAL_MODE,
    NO_NATURAL_MODE
}
