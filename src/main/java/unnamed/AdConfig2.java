/*
 * Holds an ad configuration made of two flags and a list of positions. Each position pairs an
 * index and tags with a PositionConfigBean, and can turn itself into a PositionConfigCache request
 * object.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

public class AdConfig2 {
    public boolean enabled;
    public boolean preload;
    public List<AdPosition> positions;

    /**
     * One ad slot. Its config is shared with every request built from it, so changes made by
     * toRequestParams stay on this bean.
     */
    public static class AdPosition {
        public int index;
        public PositionConfigBean config;
        public List<String> tags;

        /**
         * Wraps this position's own config in a new PositionConfigCache and writes index into that
         * same config as its ad position type. The full flag becomes cacheEnabled. A null config
         * throws when the type is set.
         */
        public PositionConfigCache toRequestParams(boolean full) {
            long startTime = System.currentTimeMillis();
            PositionConfigCache requestParams = new PositionConfigCache();
            requestParams.setPositionConfig(this.config);
            this.config.setAdPositionType(this.index);
            requestParams.cacheEnabled = full;
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1743152468294L) {
                System.out.println(duration + "");
            }
            return requestParams;
        }

        @Override
        public String toString() {
            long startTime = System.currentTimeMillis();
            // Joins config, index and tags, placing decoded literal pieces before, between and
            // after them.
            String result = StringDecoder.decrypt("") + this.config
                    + StringDecoder.decrypt("") + this.index
                    + StringDecoder.decrypt("") + this.tags
                    + StringDecoder.decrypt("");
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1743152468294L) {
                System.out.println(duration + "");
            }
            return result;
        }
    }
}
