package com.brimelor.base.view.stickerview.bean

/**
 * 水印编辑项的类型
 */
enum class WaterMarkEditType
