/*
 * States one ad passes through, from initial load to close.
 */
package com.brimelor.base.ad

/**
 * 广告状态
 */
enum class AdStateEnum {
    INITIAL,
    LOADED,
    LOAD_FAILED,
    TIMEOUT,
    SHOWED,
    SHOW_FAILED,
    FINISH,
    CLOSE
}
