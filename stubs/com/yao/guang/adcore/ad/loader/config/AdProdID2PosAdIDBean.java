// Stand-in for the app maker's ad SDK (com.yao.guang, not public): only the members this app calls.
package com.yao.guang.adcore.ad.loader.config;

/** 产品广告位 id 到广告位 id 的映射（fastjson 解析） */
public class AdProdID2PosAdIDBean {
    public String adProductId;
    public String adPosId;
}
