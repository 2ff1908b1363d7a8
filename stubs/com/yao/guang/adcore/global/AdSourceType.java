// Stand-in for the app maker's ad SDK (com.yao.guang, not public): only the members this app calls.
package com.yao.guang.adcore.global;

/** 广告形式 */
public enum AdSourceType {
    SPLASH, FEED, FULL_VIDEO, INTERACTION, REWARD_VIDEO, BANNER, OTHER
}
