/*
 * Function scenes, each with a numeric code from 0 to 14 and a display label. AgeChangeExecAct
 * chooses AGE_CHANGE_OLD or AGE_CHANGE_YOUNG, and EffectsDetailAct falls back to
 * VIDEO_FACE_CHANGE.
 */
package com.brimelor.wallpaper.base.enum_class

/**
 * 功能场景
 */
enum class FunctionScene(val code: Int, val des: String) {
    UNKNOWN(0, "未知"),
    VIDEO_FACE_CHANGE(1, "视频换脸"),
    IMG_FACE_CHANGE(2, "图片换脸"),
    HAIR_CHANGE(3, "发型"),
    AGE_CHANGE_YOUNG(4, "变年轻"),
    AGE_CHANGE_OLD(5, "变老"),
    PORTRAIT_DRIVER(6, "照片说话"),
    IMG_TO_VIDEO(7, "图生视频"),
    DUAL_FACE_IMG(8, "双人换脸"),
    LAST_NAME_AVATAR(9, "姓氏头像"),
    IMG_STICKER(10, "贴纸"),
    MIX_VIDEO_IMG(11, "视频图片混合"),
    SUBJECT_LIST(12, "专题"),
    VIDEO_FACE_CHANGE_FIRST_MAKE(13, "首次视频换脸"),
    VIP_MAKE_FREE_TRIAL(14, "会员免费试用")
}
