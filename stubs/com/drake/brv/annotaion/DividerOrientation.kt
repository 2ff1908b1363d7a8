// Stand-in for the drake BRV library (not served by Maven Central).
package com.drake.brv.annotaion

/** 分割线方向：HORIZONTAL 分隔行，VERTICAL 分隔列，GRID 两者 */
enum class DividerOrientation { HORIZONTAL, VERTICAL, GRID }
