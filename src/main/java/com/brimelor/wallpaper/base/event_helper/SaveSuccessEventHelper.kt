/*
 * Event payload carrying the page a save came from, plus unlockScene and ageId strings that
 * default to empty.
 */
package com.brimelor.wallpaper.base.event_helper

import com.brimelor.wallpaper.base.EventHelper
import com.brimelor.wallpaper.base.bean.PageTag

class SaveSuccessEventHelper : EventHelper() {
    var fromPage: PageTag? = null
    var unlockScene: String = ""
    var ageId: String = ""
}
