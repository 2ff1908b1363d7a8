/*
 * Holds the parameters of one effect-making event: the content item, entry and event strings,
 * scene and pay type. Its helpers read the item's runtime type and its execVipFeatures value.
 */
package com.dalritro.pipi.wallpaper.detail

import com.brimelor.wallpaper.base.EventHelper
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.ContentItem

class MakeEffectsExtParams : EventHelper() {

    var bean: ContentItem? = null
    var activityEnter: String = ""
    var eventType: String = ""
    var objectState: String = ""

    var objectId: String = ""
    var algExpName: String = ""
    var scene: FunctionScene = FunctionScene.UNKNOWN
    var nicePayType: String = ""
    val isStyleDesign get() = bean is HairChangeBean
    /**
     * Both unlock checks are false when bean is null, because null never equals 0 or 1.
     */
    fun adUnlock() = bean?.execVipFeatures == 0
    fun vipUnlock() = bean?.execVipFeatures == 1
    val isAgeChange get() = bean is AgeChangeBean
    val isVideoChange get() = bean is MaterialBean
}
