/*
 * Each ad slot constant pairs a code string with a description and an AdType. The leading digits
 * of the code follow the type: 11 and 99 are SPLASH, 22 INSERT, 33 NATIVE, 44 MOTIVATIONAL and 55
 * BANNER. For example, AD_22003 has code "22003" and is INSERT.
 */
package com.brimelor.base.ad

/**
 * 广告位：code 为广告位 id
 */
enum class AdTag(private val adCode: String, private val adDes: String, private val adType: AdType) {
    AD_11001("11001", "首次启动开屏", AdType.SPLASH),
    AD_11002("11002", "开屏", AdType.SPLASH),
    /**
     * Splash slot whose code starts with 99 rather than 11.
     */
    AD_99991("99991", "开屏(已同意协议)", AdType.SPLASH),
    AD_22001("22001", "首页插屏", AdType.INSERT),
    AD_22002("22002", "事件插屏", AdType.INSERT),
    AD_22003("22003", "回到首页插屏", AdType.INSERT),
    AD_22004("22004", "权限拒绝插屏", AdType.INSERT),
    AD_22005("22005", "关闭选图插屏", AdType.INSERT),
    AD_22007("22007", "关闭解锁弹窗插屏", AdType.INSERT),
    AD_22008("22008", "解锁完成插屏", AdType.INSERT),
    AD_22009("22009", "退出插屏", AdType.INSERT),
    AD_22010("22010", "插屏", AdType.INSERT),
    AD_33001("33001", "退出弹窗信息流", AdType.NATIVE),
    AD_33002("33002", "列表信息流", AdType.NATIVE),
    AD_33003("33003", "列表信息流2", AdType.NATIVE),
    AD_33004("33004", "保存成功信息流", AdType.NATIVE),
    AD_33005("33005", "功能保存成功信息流", AdType.NATIVE),
    AD_44001("44001", "新人礼激励视频", AdType.MOTIVATIONAL),
    AD_44002("44002", "权限拒绝激励视频", AdType.MOTIVATIONAL),
    AD_44003("44003", "场景解锁激励视频", AdType.MOTIVATIONAL),
    AD_44004("44004", "年龄变化激励视频", AdType.MOTIVATIONAL),
    AD_44005("44005", "广告解锁激励视频", AdType.MOTIVATIONAL),
    AD_44009("44009", "过渡页激励视频", AdType.MOTIVATIONAL),
    AD_44010("44010", "首次制作成功激励视频", AdType.MOTIVATIONAL),
    AD_44011("44011", "场景解锁激励视频2", AdType.MOTIVATIONAL),
    AD_44012("44012", "退出激励视频", AdType.MOTIVATIONAL),
    AD_44015("44015", "新人礼激励视频2", AdType.MOTIVATIONAL),
    AD_44016("44016", "关闭会员弹窗激励视频", AdType.MOTIVATIONAL),
    AD_55001("55001", "制作中横幅", AdType.BANNER);

    /**
     * The getters expose the private constructor values, so callers get the slot id string "22001"
     * rather than the enum name AD_22001.
     */
    fun getAdCode(): String = adCode

    fun getAdDes(): String = adDes

    fun getAdType(): AdType = adType
}
