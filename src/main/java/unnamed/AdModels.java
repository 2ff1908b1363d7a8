/*
 * Groups a layered-strategy value and a parameter holder, both built through static factories.
 * build only checks the inputs that createParams would use.
 */
package unnamed;

/**
 * 竞价结果：获胜的 key、最高价与平均价，以及所用的分层策略。
 */
public final class AdModels {

    private AdModels() {
    }

    /** 分层策略：优先级与该层的数量 */
    public static final class Strategy {
        private final int priority;
        private final int size;

        public Strategy(int priority, int size) {
            this.priority = priority;
            this.size = size;
        }

        public int getPriorityValue() {
            return priority;
        }

        /**
         * getMin returns the priority, the same value as getPriorityValue, and getMax returns the
         * size.
         */
        public int getMin() {
            return priority;
        }

        public int getMax() {
            return size;
        }
    }

    public static final class AdRequestParams {
        public String path;
        public String query;
        public double ratio;
        public double ratio2;
        public String title;
        public Strategy strategy;
        public double maxPrice;
        public double avgPrice;
        public String topKey;
        public String fallbackKey;

        public static AdRequestParams create(String title, double maxPrice, double avgPrice, String key) {
            AdRequestParams params = new AdRequestParams();
            params.title = title;
            // The maximum and average prices are stored in ratio and ratio2. The maxPrice and
            // avgPrice fields are left at 0.0 by this factory.
            params.ratio = maxPrice;
            params.ratio2 = avgPrice;
            // The key fills both path and query.
            params.path = key;
            params.query = key;
            return params;
        }

        public String describe() {
            // String concatenation prints unset strings as "null". For example, an unset topKey
            // appears as the word null in the output.
            return title + " " + path + " " + ratio + " " + maxPrice + " " + avgPrice + " " + topKey + " " + fallbackKey;
        }

        public static AdRequestParams fromDefault(String title, double maxPrice, double avgPrice, String key) {
            // Produces exactly what create produces for the same arguments.
            return create(title, maxPrice, avgPrice, key);
        }
    }

    public static AdRequestParams createParams(int priority, String title, int size, double price, String key) {
        // The single price is passed as both the maximum and the average.
        AdRequestParams params = AdRequestParams.create(title, price, price, key);
        params.strategy = new Strategy(priority, size);
        return params;
    }

    /** 分层策略是否可用：有名称且该层有数量 */
    public static boolean build(int priority, String title, int size) {
        // Builds nothing; it only validates. For example, (0, "a", 1) passes, while (-1, "a", 1),
        // (0, null, 1) and (0, "a", 0) fail.
        return title != null && size > 0 && priority >= 0;
    }
}
