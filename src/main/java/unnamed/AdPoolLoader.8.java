package unnamed;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPoolLoader {
    @Deprecated
    public static final String TAG = ObfuscatedStrings.decrypt("");
    private static final int FLAG_256 = 256;
    private static final int FLAG_32 = 32;
    private static final int FLAG_4 = 4;
    private static final int FLAG_DEFAULT = 1;

    private static final AdCacheStore LOCK = new AdCacheStore();
    public static long TIMEOUT_MS = 5000;
    private final AtomicBoolean busy = new AtomicBoolean();
    private boolean debugMode;
    private String lastErrorMessage;
    private long lastLoadTime;
    public String positionKey;
    private final String positionId;
        public static  class AdLoadTask implements AdCallback {
        private final AdPoolLoader owner;
        private final String pageKey;

        private void scheduleNextLoad() {
            long start= System.currentTimeMillis();
            if (getChain(owner) == null) {
                Logger.e(getLogTag(owner), ObfuscatedStrings.decrypt("") + getSourceName(owner) + ObfuscatedStrings.decrypt("") + getPositionId(owner) + ObfuscatedStrings.decrypt(""));
                TaskExecutor2.execute(() -> reportFailure());
            } else {
                notifyStatus(owner, pageKey);
                Logger.d(getLogTag(owner), ObfuscatedStrings.decrypt("") + getPositionId(owner));
                setLoading(owner, false);
                getChain(owner).onLoad();
                int depth = owner.countChainDepth();

                // Release the loaders after a delay scaled by the chain depth
                getHandler(owner).removeCallbacksAndMessages(null);
                getHandler(owner).postDelayed(() -> {
                    long start2 = System.currentTimeMillis();
                    releaseLoaders(owner);
                    long elapsed2 = System.currentTimeMillis() - start2;
                    if (elapsed2 > 1743152468439L) {
                        System.out.println(elapsed2 +"");
                    }
               }, getChain(owner).getCreateTime() * depth);
            }
            long elapsed= System.currentTimeMillis() - start;
            if (elapsed > 1743152468439L) {
                System.out.println(elapsed +"");
            }
        }
        private void reportFailure() {
                 long start= System.currentTimeMillis();
            if ( owner.isAdReady()) {

                Logger.w(getLogTag(owner), ObfuscatedStrings.decrypt(""));
                owner.requestAd(pageKey);
            }

            if (getAdListener(owner) != null) {
                getAdListener(owner).onAdFailed(ObfuscatedStrings.decrypt("") + getSourceName(owner) + ObfuscatedStrings.decrypt("") + getPositionId(owner) + ObfuscatedStrings.decrypt(""));
            }
            long elapsed= System.currentTimeMillis() - start;
            if (elapsed > 1743152468439L) {
                System.out.println(elapsed +"");
            }
        }

        private void onLoadFailed(String str) {
                long start= System.currentTimeMillis();

            owner.appendLog(str);

            if (getAdListener(owner) != null) {
                getAdListener(owner).onAdFailed(str);
            }
            long elapsed= System.currentTimeMillis() - start;
            if (elapsed > 1743152468439L) {
                System.out.println(elapsed +"");
            }

        }
    }

}
