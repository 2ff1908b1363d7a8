package com.brimelor.base.ad.bean

import androidx.annotation.Keep

/**
 * 广告开关：adOpenState 1 开启，0 关闭
 */
@Keep
class AdBean {
    var adOpenState: Int = 1
}
