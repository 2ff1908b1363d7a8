/*
 * Holds an ECPM response that fastjson binds by the JSONField names, split into per-ad-code items
 * and per-ad-type items. Both item classes are Comparable so lists of them can be sorted, and
 * their order groups entries by key and puts the newest execTime first within a group. The ecpm
 * string takes no part in either order.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class EcpmResponse {
    @JSONField(name = "adIdEcpmList")
    public List<AdEcpmItem> adEcpmList;
    @JSONField(name = "seriesEcpmList")
    public List<SeriesEcpmItem> seriesEcpmList;

    /**
     * Ordered by adPlatform, then codeId, both ascending as String.compareTo, then by execTime
     * descending.
     */
    public static class AdEcpmItem implements Comparable {
        @JSONField(name = "adPlatform")
        public String adPlatform;
        @JSONField(name = "codeId")
        public String codeId;
        @JSONField(name = "ecpm")
        public String ecpm;
        @JSONField(name = "execTime")
        public long execTime;

        @Override // java.lang.Comparable
        public int compareTo(Object o) {
            long now = System.currentTimeMillis();
            int ecpm = compareEcpm((AdEcpmItem) o);
            long diff = System.currentTimeMillis() - now;
            if (diff > 1743152468296L) {
                System.out.println(diff + "ms)");
            }
            return ecpm;
        }

        /**
         * adPlatform and codeId of this item must be non-null, since equals is called on them.
         */
        public int compareEcpm(AdEcpmItem item) {
            long now = System.currentTimeMillis();
            if (this == item) {
                long diff = System.currentTimeMillis() - now;
                if (diff > 1743152468296L) {
                    System.out.println(diff + "ms)");
                }
                return 0;
            } else if (!this.adPlatform.equals(item.adPlatform)) {
                long diff2 = System.currentTimeMillis() - now;
                if (diff2 > 1743152468296L) {
                    System.out.println(diff2 + "ms)");
                }
                return this.adPlatform.compareTo(item.adPlatform);
            } else if (!this.codeId.equals(item.codeId)) {
                long diff3 = System.currentTimeMillis() - now;
                if (diff3 > 1743152468296L) {
                    System.out.println(diff3 + "ms)");
                }
                return this.codeId.compareTo(item.codeId);
            } else {
                // The arguments are reversed for descending order: this.execTime 100 and
                // item.execTime 200 gives 1, so the newer item sorts first. Identical platform,
                // codeId and execTime give 0.
                int compare = Long.compare(item.execTime, this.execTime);
                long diff4 = System.currentTimeMillis() - now;
                if (diff4 > 1743152468296L) {
                    System.out.println(diff4 + "ms)");
                }
                return compare;
            }
        }
    }

    /**
     * Ordered by adType ascending, then by execTime descending.
     */
    public static class SeriesEcpmItem implements Comparable {
        @JSONField(name = "adType")
        public int adType;
        @JSONField(name = "ecpm")
        public String ecpm;
        @JSONField(name = "execTime")
        public long execTime;

        @Override // java.lang.Comparable
        public int compareTo(Object o) {
            long now = System.currentTimeMillis();
            int ecpm = compareEcpm((SeriesEcpmItem) o);
            long diff = System.currentTimeMillis() - now;
            if (diff > 1743152468296L) {
                System.out.println(diff + "ms)");
            }
            return ecpm;
        }

        /**
         * No fields are dereferenced, so there is no null risk apart from a null item, which
         * throws on the adType read.
         */
        public int compareEcpm(SeriesEcpmItem item) {
            long now = System.currentTimeMillis();
            if (this == item) {
                long diff = System.currentTimeMillis() - now;
                if (diff > 1743152468296L) {
                    System.out.println(diff + "ms)");
                }
                return 0;
            } else if (this.adType != item.adType) {
                long differance = System.currentTimeMillis() - now;
                if (differance > 1743152468296L) {
                    System.out.println(differance + "ms)");
                }
                return Integer.compare(this.adType, item.adType);
            } else {
                // As in AdEcpmItem, the reversed arguments put a larger execTime first, and equal
                // adType and execTime give 0.
                int compare = Long.compare(item.execTime, this.execTime);
                long differance2 = System.currentTimeMillis() - now;
                if (differance2 > 1743152468296L) {
                    System.out.println(differance2 + "ms)");
                }
                return compare;
            }
        }
    }
}
