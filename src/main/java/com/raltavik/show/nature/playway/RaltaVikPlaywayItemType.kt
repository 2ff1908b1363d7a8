package com.raltavik.show.nature.playway

/**
 * 玩法编辑的效果
 * @param type     0 艺术滤镜，1 老照片修复；原图为 -1，两种玩法都会列出
 * @param itemName 名称
 * @param option   艺术滤镜的滤镜 id
 */
enum class RaltaVikPlaywayItemType(val type: Int, val itemName: String, val option: String) {
    ORIGIN(-1, "原图", "0"),
    AFTERNOON(0, "午后", "1"),
    BLACK_AND_WHITE(0, "黑白", "2"),
    STREET_PHOTOGRAPHY(0, "街拍", "3"),
    CHARM(0, "魅力", "4"),
    WHITE_TEA(0, "白茶", "5"),
    ANOTHER_CLEAR(0, "另类清新", "6"),
    HEARTBEAT(0, "心动", "7"),
    WARM_SUN(0, "暖阳", "8"),
    PHOTO_CONVERT(1, "老照片修复", "0")
}
