/*
 * Server ad configs: two lists of AdConfigSettings, each reachable under several accessor names,
 * plus nested strategy group and item value classes. getItems, getAdConfigs and getFlashList all
 * read the same items list; the backup list likewise backs getBackupItems, getExtraConfigs and
 * getAddrList. AdConfigSettings can serialize itself to JSON with fastjson.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务端下发的广告配置列表：主配置与备用配置，每条对应一个广告位，存于本地（ItemCacheManager）。
 */
public class AdConfig4 {

    /**
     * Backs getItems, getAdConfigs and getFlashList; setItems and setFlashList both replace it.
     */
    private List<AdConfigSettings> items;
    /**
     * Backs getBackupItems, getExtraConfigs and getAddrList; setBackupItems and setAddrList both
     * replace it.
     */
    private List<AdConfigSettings> backupItems;

    public List<AdConfigSettings> getItems() { return items; }
    public void setItems(List<AdConfigSettings> items) { this.items = items; }
    public List<AdConfigSettings> getBackupItems() { return backupItems; }
    public void setBackupItems(List<AdConfigSettings> backupItems) { this.backupItems = backupItems; }

    public List<AdConfigSettings> getAdConfigs() { return items; }
    public List<AdConfigSettings> getExtraConfigs() { return backupItems; }

    /** 自动策略文件：直接下发策略表的（flash）与只给文件地址的（addr） */
    public ArrayList<AdConfigSettings> getFlashList() { return (ArrayList<AdConfigSettings>) items; }
    public void setFlashList(ArrayList<AdConfigSettings> flashList) { items = flashList; }
    /**
     * The cast throws ClassCastException when the list was set as a List that is not an ArrayList;
     * getFlashList has the same precondition for items.
     */
    public ArrayList<AdConfigSettings> getAddrList() { return (ArrayList<AdConfigSettings>) backupItems; }
    public void setAddrList(ArrayList<AdConfigSettings> addrList) { backupItems = addrList; }

    /** 一个广告位的配置：id、所属策略、广告源列表与自动策略组 */
    public static class AdConfigSettings {
        private String id;
        /**
         * Also written by setSource.
         */
        private String positionId;
        /**
         * Also written by setAutoStrategyId.
         */
        private String stgId;
        private List<PositionConfigBean.PositionConfigItem> value;
        /**
         * Also written by setTables.
         */
        private ArrayList<StrategyGroup> strategyGroups;
        private int adPositionType;
        private String url;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getPositionId() { return positionId; }
        public void setPositionId(String positionId) { this.positionId = positionId; }
        public String getStgId() { return stgId; }
        public void setStgId(String stgId) { this.stgId = stgId; }
        public List<PositionConfigBean.PositionConfigItem> getValue() { return value; }
        public void setValue(List<PositionConfigBean.PositionConfigItem> value) { this.value = value; }
        public ArrayList<StrategyGroup> getStrategyGroups() { return strategyGroups; }
        public void setStrategyGroups(ArrayList<StrategyGroup> strategyGroups) { this.strategyGroups = strategyGroups; }
        public void setAutoStrategyId(String autoStrategyId) { stgId = autoStrategyId; }
        public void setTables(ArrayList<StrategyGroup> tables) { strategyGroups = tables; }
        public void setSource(String positionId) { this.positionId = positionId; }
        public int getAdPositionType() { return adPositionType; }
        public void setAdPositionType(int adPositionType) { this.adPositionType = adPositionType; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        /**
         * fastjson serializes through public getters, so every getter-backed field appears, and
         * null fields are left out by default.
         */
        public String toText() { return com.alibaba.fastjson.JSON.toJSONString(this); }
    }

    /** 自动策略组：横坐标（出价区间）、价格上下限、各档明细与适用平台 */
    public static class StrategyGroup {
        private int abscissa;
        private int bidPriceHigh;
        private int bidPriceLow;
        /**
         * Null until set; callers iterating it must check.
         */
        private ArrayList<StrategyItem> items;
        private List<String> platforms;

        public int getAbscissa() { return abscissa; }
        public void setAbscissa(int abscissa) { this.abscissa = abscissa; }
        public int getBidPriceHigh() { return bidPriceHigh; }
        public void setBidPriceHigh(int bidPriceHigh) { this.bidPriceHigh = bidPriceHigh; }
        public int getBidPriceLow() { return bidPriceLow; }
        public void setBidPriceLow(int bidPriceLow) { this.bidPriceLow = bidPriceLow; }
        public ArrayList<StrategyItem> getItems() { return items; }
        public void setItems(ArrayList<StrategyItem> items) { this.items = items; }
        public List<String> getPlatforms() { return platforms; }
        public void setPlatforms(List<String> platforms) { this.platforms = platforms; }
    }

    /** 策略明细：ecpm 差值区间、纵坐标与概率 */
    public static class StrategyItem {
        private int ecpmGapHigh;
        private int ecpmGapLow;
        private int ordinate;
        private int probability;

        public int getEcpmGapHigh() { return ecpmGapHigh; }
        public void setEcpmGapHigh(int ecpmGapHigh) { this.ecpmGapHigh = ecpmGapHigh; }
        public int getEcpmGapLow() { return ecpmGapLow; }
        public void setEcpmGapLow(int ecpmGapLow) { this.ecpmGapLow = ecpmGapLow; }
        public int getOrdinate() { return ordinate; }
        public void setOrdinate(int ordinate) { this.ordinate = ordinate; }
        public int getProbability() { return probability; }
        public void setProbability(int probability) { this.probability = probability; }
    }
}
