package com.dalritro.pipi.wallpaper.home.bean

import java.io.Serializable

/**
 * @description :展示其他模板数据，列表页跳转实体类
 *
 */
data class MaterialListBean(
    val category: CategoryBean,
    val dataList: ArrayList<MaterialBean>,
    val pos: Int
) : Serializable
