package unnamed;
import android.content.Context;
import android.os.SystemClock;

/**
 * 广告加载器
 */
public class AdPoolLoader {

    @Deprecated
    public static final String LEGACY_VALUE = StringDecoder.decrypt("");
    private static final int DEFAULT_QUEUE_SIZE = 16;
    private static final int FLAG_128 = 128;
    private static final int FLAG_256 = 256;
    private static final int BUFFER_SIZE_MEDIUM = 1024;
    private static final int FLAG_DEFAULT = 1;
    private static final int FLAG_32 = 32;
    private static final int BUFFER_SIZE_LARGE = 2048;

    private static final int FLAG_CLICKED = 64;


    private final String positionId;
    private int adPositionType;
    private Context context;
    private AdLoaderChain adController;


    public static class AdLoadTask implements AdLoadCallback {
        private final AdPoolLoader owner;
        private final String pageKey;

        public AdLoadTask(AdPoolLoader owner, String key) {
            this.owner = owner;
            pageKey = key;
        }

        @Override
        public void onEvent(int code, String message) {
            long time = System.currentTimeMillis();
            if (owner != null && !owner.isBusy()) {
                if (AdPoolLoader.getShowListener(owner) != null) {
                    AdPoolLoader.getShowListener(owner).onEvent(code, message);
                }
                AdPositionRecord recorder = owner.getLoaderState(pageKey);
                long startTime = recorder.getLoadTime();
                if (code == -2) {
                    Logger.log(null, StringDecoder.decrypt(""));
                    Logger.log(null, StringDecoder.decrypt("") + AdPoolLoader.getPositionId(owner) + StringDecoder.decrypt("") + code + " " + message + StringDecoder.decrypt(""));
                    Logger.log(null, StringDecoder.decrypt(""));
                    Logger.log(null, StringDecoder.decrypt(""));
                    Logger.log(null, StringDecoder.decrypt(""));
                    Logger.log(null, StringDecoder.decrypt(""));
                } else {
                    Logger.log(null, AdPoolLoader.getPositionId(owner) + StringDecoder.decrypt("") + code + " " + message);
                }
                long endTime = SystemClock.uptimeMillis() - startTime;
                Logger.logTime(null, StringDecoder.decrypt("") + AdPoolLoader.getPositionId(owner) + StringDecoder.decrypt("") + endTime);
                AdPositionConfig record = new AdPositionConfig();
                record.setInstanceHash(owner.hashCode());
                record.setPageKey(pageKey);
                record.setPositionId(AdPoolLoader.getPositionId(owner));
                record.setTimeout(startTime);

                if (owner.isRefreshing()) {
                    record.setCreatedTime(AdPoolLoader.getStartTime(owner));
                } else {
                    record.setCreatedTime(SystemClock.uptimeMillis());
                }

                if (owner.isAdReady()) {
                    record.setContentType(StringDecoder.decrypt(""));
                } else if (owner.isRefreshing()) {
                    record.setContentType(StringDecoder.decrypt(""));
                } else if (owner.isDestroyed()) {
                    record.setContentType(StringDecoder.decrypt(""));
                } else if (owner.checkFlag256()) {
                    record.setContentType(StringDecoder.decrypt(""));
                } else if (owner.checkFlag512()) {
                    record.setContentType(StringDecoder.decrypt(""));
                } else if (owner.checkFlag2048()) {
                    record.setContentType(StringDecoder.decrypt(""));
                } else {
                    record.setContentType(StringDecoder.decrypt(""));
                }

                record.setErrorCode(code);
                record.setErrorMessage(message);
                record.setFlagsBinary(owner.getFlagsBinary());

                if (AdPoolLoader.getPositionConfig(owner) != null) {
                    record.setConfig(AdPoolLoader.getPositionConfig(owner).getConfig());
                }

                AdReporter.reportAdEnd(record);
                StatManager.getInstance(AdPoolLoader.getContext(owner)).reportRecord(3, AdPoolLoader.getPositionId(owner), "", "", message);
                TaskRunner.execute(() -> {
                    owner.onLoadFailed(message);
                });
                long endTime2 = System.currentTimeMillis();
                long cost = endTime2 - time;
                if (cost > 1743152468439L) {
                    System.out.println(cost + "");
                }
            } else {
                long endTime = System.currentTimeMillis();
                long cost = endTime - time;
                if (cost > 1743152468439L) {
                    System.out.println(cost + "");
                }
            }

        }

    }
}
