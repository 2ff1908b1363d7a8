// Stand-in for the app maker's ad SDK (com.yao.guang, not public): only the members this app calls.
package com.yao.guang.adcore.ad.data;

import java.util.List;

/** 预加载配置（fastjson 解析） */
public class PreLoadBean {
    public int adLoadQueueSize;
    public List<AdConfigBean> positionList;

    public static class AdConfigBean {
        public String adPosId;
        public String vAdPosId;

        @Override
        public String toString() { return "{adPosId=" + adPosId + ", vAdPosId=" + vAdPosId + "}"; }
    }
}
