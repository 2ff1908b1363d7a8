/*
 * Implements RevenueTracker by asking RevenueManager to report revenue for loaders of two ad
 * types, then passing the delivered price to the AdKey as a string. registerListener does nothing
 * and getPriority always returns 7. Each method times itself with two clock reads and prints only
 * above a fixed limit.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoadHandler implements RevenueTracker {

    private static final String TAG = ObfuscatedStrings.decrypt("");

    @Override
    public void trackAdLoad(AdLoader loader, AdKey key) {
        long startMethodTime = System.currentTimeMillis();
        // A null loader returns at once, so key is never notified in that case.
        if (loader == null) {
            long endMethodTime = System.currentTimeMillis();
            if (endMethodTime - startMethodTime > 1743152468452L) {
              System.out.println(endMethodTime - startMethodTime+"");
            }
            return;
        }
        int source = loader.getAdType();
        // Only ad types 6 and 4 are reported; for any other type the method returns without
        // calling key.
        if (source == 6 || source == 4) {
            RevenueManager.getInstance().reportRevenue(
                loader.getEcpm(),
                price -> {
                    // Runs when RevenueManager delivers a price: it logs the loader's source name
                    // and the price, then hands price.toString() to the key captured from this
                    // trackAdLoad call.
                    long startTime = System.currentTimeMillis();
                    String sourceName = loader.getSourceName();
                    Logger.log(TAG, ObfuscatedStrings.decrypt("") + sourceName);
                    Logger.log(TAG, ObfuscatedStrings.decrypt("") + price.toString());
                    key.onPriceResult(price.toString());
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1743152468452L) {
                        System.out.println(endTime - startTime+"");
                    }
                });
        }
        long endMethodTime = System.currentTimeMillis();
        if (endMethodTime - startMethodTime > 1743152468452L) {
            System.out.println(endMethodTime - startMethodTime+"");
        }
    }

    @Override
    public void registerListener(AdKey key) {
        long startMethodTime = System.currentTimeMillis();
        long endMethodTime = System.currentTimeMillis();
        if (endMethodTime - startMethodTime > 1743152468452L) {
            System.out.println(endMethodTime - startMethodTime+"");
        }
        // do nothing
    }

    @Override
    public int getPriority() {
        long startMethodTime = System.currentTimeMillis();
        long endMethodTime = System.currentTimeMillis();
        if (endMethodTime - startMethodTime > 1743152468452L) {
            System.out.println(endMethodTime - startMethodTime+"");
        }
        return 7;
    }
}
