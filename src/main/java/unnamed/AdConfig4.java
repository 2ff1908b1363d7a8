package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务端下发的广告配置列表：主配置与备用配置，每条对应一个广告位，存于本地（ItemCacheManager）。
 */
public class AdConfig4 {

    private List<AdConfigSettings> items;
    private List<AdConfigSettings> backupItems;

    public List<AdConfigSettings> getItems() { return items; }
    public void setItems(List<AdConfigSettings> items) { this.items = items; }
    public List<AdConfigSettings> getBackupItems() { return backupItems; }
    public void setBackupItems(List<AdConfigSettings> backupItems) { this.backupItems = backupItems; }

    public List<AdConfigSettings> getAdConfigs() { return items; }
    public List<AdConfigSettings> getExtraConfigs() { return backupItems; }

    /** 一个广告位的配置：id、所属策略、广告源列表与自动策略组 */
    public static class AdConfigSettings {
        private String id;
        private String positionId;
        private String stgId;
        private List<PositionConfigBean.PositionConfigItem> value;
        private ArrayList<StrategyGroup> strategyGroups;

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
    }

    /** 自动策略组：价格区间与各平台的出价 */
    public static class StrategyGroup {
    }
}
