/*
 * Maps an ad loader's source type to one of five ItemHolder objects. Each holder is created
 * lazily, cached per resolver instance, and built by a nested ItemKind subclass. Every kind shares
 * AbstractItemKind.create, which builds an ItemHolderImpl, sets its count from the subclass's
 * getCount and logs the result. getCount reads one field of the high-eCPM position config loaded
 * through AdPositionCache, or returns DEFAULT_COUNT of 1 when that config is missing.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * item resolver
 *
 */
public class ItemResolver {

    /**
     * Field letters do not follow kind letters: cachedItemA holds ItemKindC's holder, cachedItemB
     * ItemKindA's and cachedItemC ItemKindB's, while D and E match their kinds.
     */
    private ItemHolder cachedItemA;
    private ItemHolder cachedItemB;
    private ItemHolder cachedItemC;
    private ItemHolder cachedItemD;
    private ItemHolder cachedItemE;

    /**
     * Resolve.
     *
     * @param loader the loader
     * @return the item holder
     */
    public ItemHolder resolve(AdLoader loader) {
        // Each return path repeats the same timing step: it subtracts this start time and prints
        // the elapsed milliseconds only when they exceed the fixed threshold.
        long millis = System.currentTimeMillis();
        String type = loader.getSource().getSourceType();
        // The type checks run top to bottom and the first equal string wins, so the order is E, D,
        // B, C and then the ItemKindA fallback. Once a holder is cached, later calls return the
        // same object, so its count stays the value read from config at creation time.
        if (ObfuscatedStrings.decrypt("").equals(type)) {
            if (cachedItemE == null) {
                cachedItemE = new ItemKindE().create(type);
            }
            ItemHolder holder = cachedItemE;
            long cost = System.currentTimeMillis() - millis;
            if (cost > 1743152468420L ) {
                System.out.println(cost + "");
            }
            return holder;
        }
        if (ObfuscatedStrings.decrypt("").equals(type)) {
            if (cachedItemD == null) {
                cachedItemD = new ItemKindD().create(type);
            }
            ItemHolder holder = cachedItemD;
            long costD = System.currentTimeMillis() - millis;
            if (costD > 1743152468420L ) {
                System.out.println(costD + "");
            }
            return holder;
        }
        if (ObfuscatedStrings.decrypt("").equals(type)) {
            if (cachedItemC == null) {
                cachedItemC = new ItemKindB().create(type);
            }
            ItemHolder holder = cachedItemC;
            long costC = System.currentTimeMillis() - millis;
            if (costC > 1743152468420L ) {
                System.out.println(costC + "");
            }
            return holder;
        }
        if (ObfuscatedStrings.decrypt("").equals(type)) {
            if (cachedItemA == null) {
                cachedItemA = new ItemKindC().create(type);
            }
            ItemHolder holder = cachedItemA;
            long costA = System.currentTimeMillis() - millis;
            if (costA > 1743152468420L ) {
                System.out.println(costA + "");
            }
            return holder;
        }
        // Covers every type that matched no branch, including a null type, since equals with a
        // null argument is false. This holder is created with a decrypted string rather than the
        // type, so all unmatched types share one holder.
        if (cachedItemB == null) {
            cachedItemB = new ItemKindA().create(ObfuscatedStrings.decrypt(""));
        }
        ItemHolder holder = cachedItemB;
        long costB = System.currentTimeMillis() - millis;
        if (costB > 1743152468420L ) {
            System.out.println(costB + "");
        }
        return holder;
    }

    /**
     * The fallback kind; its count comes from the config's maxCount.
     */
    public static final class ItemKindA extends AbstractItemKind {

        private ItemKindA() {
        }

        @Override
        public int getCount(String s) {
            long millis = System.currentTimeMillis();
            int result;
            // getConfig is called twice here, and each call runs AdPositionCache.loadShowCounts
            // again.
            if (getConfig() != null) {
                result = getConfig().maxCount;
            } else {
                result = DEFAULT_COUNT;
            }
            long cost = System.currentTimeMillis() - millis;
            if (cost > 1743152468419L ) {
                System.out.println(cost + "");
            }
            return result;
        }
    }

    /**
     * Count comes from the config's minCount; resolve stores this kind in cachedItemC.
     */
    public static final class ItemKindB extends AbstractItemKind {

        private ItemKindB() {
        }

        @Override
        public int getCount(String s) {
            long millis = System.currentTimeMillis();
            int result;
            if (getConfig() != null) {
                result = getConfig().minCount;
            } else {
                result = DEFAULT_COUNT;
            }
            long cost = System.currentTimeMillis() - millis;
            if (cost > 1743152468419L ) {
                System.out.println(cost + "");
            }
            return result;
        }

    }

    /**
     * Count comes from the config's fillCount; resolve stores this kind in cachedItemA.
     */
    public static final class ItemKindC extends AbstractItemKind {

        private ItemKindC() {
        }

        @Override
        public int getCount(String s) {
            long millis = System.currentTimeMillis();
            int result;
            if (getConfig() != null) {
                result = getConfig().fillCount;
            } else {
                result = DEFAULT_COUNT;
            }
            long cost = System.currentTimeMillis() - millis;
            if (cost > 1743152468419L ) {
                System.out.println(cost + "");
            }
            return result;
        }
    }

    /**
     * Count comes from the config's targetCount.
     */
    public static final class ItemKindD extends AbstractItemKind {

        private ItemKindD() {
        }

        @Override
        public int getCount(String s) {
            long millis = System.currentTimeMillis();
            int result;
            if (getConfig() != null) {
                result = getConfig().targetCount;
            } else {
                result = DEFAULT_COUNT;
            }
            long cost = System.currentTimeMillis() - millis;
            if (cost > 1743152468419L ) {
                System.out.println(cost + "");
            }
            return result;
        }
    }

    /**
     * Count comes from the config's baseCount, and it is the first kind that resolve tries.
     */
    public static final class ItemKindE extends AbstractItemKind {
        private ItemKindE() {

        }

        @Override
        public int getCount(String s) {
            long millis = System.currentTimeMillis();
            int result;
            if (getConfig() != null) {
                result = getConfig().baseCount;
            } else {
                result = DEFAULT_COUNT;
            }
            long cost = System.currentTimeMillis() - millis;
            if (cost > 1743152468419L ) {
                System.out.println(cost + "");
            }
            return result;
        }
    }

    /**
     * The type Abstract item kind.
     */
    public abstract static class AbstractItemKind implements ItemKind {
        /**
         * The constant DEFAULT_COUNT.
         */
        public static final int DEFAULT_COUNT = 1;

        /**
         * Because this constructor is private, only classes nested in ItemResolver can extend this
         * type.
         */
        private AbstractItemKind() {
        }

        /**
         * Gets config.
         *
         * @return the config
         */
        public AdConfig3.HighEcpmPositionConfigItem getConfig() {
            long millis = System.currentTimeMillis();
            // The item is returned only when both the loaded config and its highEcpmPositionItem
            // are non-null. Any other case yields null, which makes each getCount use
            // DEFAULT_COUNT.
            AdConfig3 adConfig = AdPositionCache.loadShowCounts();
            AdConfig3.HighEcpmPositionConfigItem item;
            if (adConfig != null) {
                item = adConfig.highEcpmPositionItem;
                if (item != null) {
                    long cost = System.currentTimeMillis() - millis;
                    if (cost > 1743152468419L ) {
                        System.out.println(cost + "");
                    }
                    return item;
                }
            }
            long cost = System.currentTimeMillis() - millis;
            if (cost > 1743152468419L ) {
                System.out.println(cost + "");
            }
            return null;
        }

        @Override
        public ItemHolder create(String positionId) {
            long millis = System.currentTimeMillis();
            // The base class fixes the steps and the subclass supplies only getCount. The holder
            // gets its count before the log line and the return. In resolve, the positionId
            // argument is the source type, or the decrypted fallback string.
            ItemHolder holder = new ItemHolderImpl(positionId);
            int count = getCount(positionId);
            holder.setCount(count);
            // The message places positionId and the count between decrypted text pieces, for
            // example the id followed by a count of 1 when no config is available.
            Logger.log(ObfuscatedStrings.decrypt(""),
                    ObfuscatedStrings.decrypt("") + positionId + ObfuscatedStrings.decrypt("") + count);
            long cost = System.currentTimeMillis() - millis;
            if (cost > 1743152468419L ) {
                System.out.println(cost + "");
            }
            return holder;
        }
    }

}
