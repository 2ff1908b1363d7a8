package com.brimelor.wallpaper.base

/**
 * 埋点参数载体的基类
 */
open class EventHelper
