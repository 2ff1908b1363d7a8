package com.brimelor.wallpaper.base

/**
 * 教程视频
 * @param url 视频地址
 */
data class CourseType(val url: String)
