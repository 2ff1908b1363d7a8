/*
 * Stamps ad loaders of one source type with a shared sequence number and the id of the first such
 * loader seen. trackLoader fixes that id on its first match and tags the loader; markLoaders later
 * walks a whole chain and tags every matching loader with the stored values.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoaderTracker {
    /**
     * Generated once per tracker and shared by every loader it tags.
     */
    private int sequence = DeviceIdGenerator.generate(); // 序列号
    /**
     * Set by the first matching trackLoader call and never changed after; until then markLoaders
     * stamps null.
     */
    private String loaderId = null;

    public AdLoaderTracker(String sortTag) {
        Logger.debug(null, StringDecoder.decrypt("") + sortTag + StringDecoder.decrypt("") + this.sequence);
    }

    public void markLoaders(AdCallback2 sequence, String sortTag) {
        long startTime = System.currentTimeMillis();
        Logger.debug(null, StringDecoder.decrypt("") + sortTag + StringDecoder.decrypt("") + this.sequence + StringDecoder.decrypt("") + this.loaderId);
        // A null callback object yields no iterations; loaders without an ad source are skipped.
        for (AdLoader loader = sequence != null ? sequence.headLoader : null; loader != null; loader = loader.getNextLoader()) {
            String loaderSortTag = loader.getAdSource() != null ? loader.getAdSource().getSourceType() : null;
            if (StringDecoder.decrypt("").equals(loaderSortTag)) {
                loader.sourceLoaderId = this.loaderId;
                loader.sourceSequence = this.sequence;
            }
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1743152468396L) {
            System.out.println(executionTime+"");
        }
    }

    // 标记广告来源
    public void trackLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (loader == null) {
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1743152468396L) {
                System.out.println(executionTime+"");
            }
            return;
        } else {
            if (StringDecoder.decrypt("").equals(loader.getAdSource().getSourceType())) {
                // Only the first matching loader's id is kept; later matches reuse it.
                if (this.loaderId == null) {
                    this.loaderId = loader.getLoaderId();
                    Logger.debug(null, StringDecoder.decrypt("") + loader.getLoaderName() + StringDecoder.decrypt("") + this.sequence + StringDecoder.decrypt("") + this.loaderId);
                }

                loader.sourceLoaderId = this.loaderId;
                loader.sourceSequence = this.sequence;
            }
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1743152468396L) {
                System.out.println(executionTime+"");
            }
        }
    }
}
