package com.brimelor.base.helper

import unnamed.AppState

object ListDataHelper {

    val bannerAdFixedPos by lazy { -1 }

    val bannerAdN21Pos by lazy { -1 }

    val fixedAdPos by lazy { AppState.getAppConfig()?.listFixedAd_sm ?: 3 }

    val n21AdPos by lazy { AppState.getAppConfig()?.listN21Ad_sm ?: 7 }
}
