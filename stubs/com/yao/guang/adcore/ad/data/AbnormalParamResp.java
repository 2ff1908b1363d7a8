// Stand-in for the app maker's ad SDK (com.yao.guang, not public): only the members this app calls.
package com.yao.guang.adcore.ad.data;

import java.util.List;

/** 风控平台列表的应答（fastjson 解析） */
public class AbnormalParamResp {
    private List<AbnormalParam> riskPlatforms;

    public List<AbnormalParam> getRiskPlatforms() { return riskPlatforms; }
    public void setRiskPlatforms(List<AbnormalParam> riskPlatforms) { this.riskPlatforms = riskPlatforms; }

    public static class AbnormalParam {
        private String platform;
        private List<String> adIds;
        private List<Integer> adPosTypes;
        private double ecpm;
        private boolean includeBid;

        public String getPlatform() { return platform; }
        public void setPlatform(String platform) { this.platform = platform; }
        public List<String> getAdIds() { return adIds; }
        public void setAdIds(List<String> adIds) { this.adIds = adIds; }
        public List<Integer> getAdPosTypes() { return adPosTypes; }
        public void setAdPosTypes(List<Integer> adPosTypes) { this.adPosTypes = adPosTypes; }
        public double getEcpm() { return ecpm; }
        public void setEcpm(double ecpm) { this.ecpm = ecpm; }
        public boolean isIncludeBid() { return includeBid; }
        public void setIncludeBid(boolean includeBid) { this.includeBid = includeBid; }
    }
}
