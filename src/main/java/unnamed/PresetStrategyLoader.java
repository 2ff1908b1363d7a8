/*
 * Loads the ad strategy bundled with the app and turns it into an AdConfig2. loadPresetStrategy
 * reads a file named by the id prefix plus strategyFileName from assets, falling back in debug
 * builds to the external cache directory. It parses the bytes into AdPosition entries with
 * parseStrategies and records whether bytes were found and whether parsing produced anything, then
 * logs the result through logLoadStatus. In debug builds it also hands the parsed positions to
 * CacheFile on a background task, which writes them as JSON into the external cache or deletes the
 * cached file when there are none.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.Utils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.pb.AdPresetStrategyProto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PresetStrategyLoader {
    private static final boolean verbose = false
      ;
    private static final String tag = StringFog.decrypt("");
    /** 广告策略预置文件的名字 */
    public static final String strategyFileName = StringFog.decrypt("");


    //region 保存&持久化
    @WorkerThread
    private void persistStrategies(List<AdConfig2.AdPosition> strategies) {
        long nanoTime = System.currentTimeMillis();

        // A non-empty list is written to the cache file. A null or empty list deletes any existing
        // file instead, so an earlier copy does not remain alongside an empty strategy.
        if (strategies != null && strategies.size() > 0) {
            CacheFile.saveAsync(strategies, (ResultCallback2<File>) resultData -> {
                long nanoTime2 = System.currentTimeMillis();

                // The write is judged only by whether the destination file exists afterward.
                if (!resultData.exists()) {
                    Logger.logDebug(tag, StringFog.decrypt(""));
                } else {
                    Logger.logDebug(tag, StringFog.decrypt("") + resultData.getAbsoluteFile());
                }

                long endTime3 = System.currentTimeMillis();
                long costTime3 = endTime3 - nanoTime2;
                if (costTime3 > 1743152468295L) {
                    System.out.println(costTime3 + "");
                }
            });
        } else {
            CacheFile.delete();
        }
        long endTime = System.currentTimeMillis();
        long costTime = endTime - nanoTime;
        if (costTime > 1743152468295L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * fileName is computed once, when the class is initialized, from the id prefix, so SdkManager
     * must already be able to supply that prefix the first time CacheFile is touched.
     */
    public static final class CacheFile {
        public static final String fileName = SdkManager.getIdPrefix() + StringFog.decrypt("");
        private static final String dirName = StringFog.decrypt("");

        private CacheFile() {
        }

        private static void deleteFile() {
            long nanoTime = System.currentTimeMillis();

            File file = resolveFile(getCacheDir(), fileName);
            // The file is deleted only when it exists and is writable; otherwise nothing happens
            // and nothing is reported.
            if (file.exists() && file.canWrite()) file.delete();
            long endTime = System.currentTimeMillis();
            long costTime = endTime - nanoTime;
            if (costTime > 1743152468295L) {
                System.out.println(costTime + "");
            }
        }

        private static void writeFile(List<AdConfig2.AdPosition> strategies, ResultCallback2<File> cb) {
            long nanoTime = System.currentTimeMillis();

            File cacheDir = getCacheDir();
            // The directory is created first so the file has a parent to be written into.
            if (!cacheDir.exists()) cacheDir.mkdirs();
            File dest = resolveFile(cacheDir, fileName);
            // The list is serialized with fastjson and written in place of any earlier contents of
            // the file.
            FileIOUtils.writeFileFromString(dest, JSON.toJSONString(strategies));
            // The callback runs synchronously on the calling thread, straight after the write.
            cb.onResult(dest);
            long endTime = System.currentTimeMillis();
            long costTime = endTime - nanoTime;
            if (costTime > 1743152468295L) {
                System.out.println(costTime + "");
            }
        }

        private static File resolveFile(File cacheDir, String fileName) {
            long nanoTime = System.currentTimeMillis();

            File d = new File(cacheDir, fileName);
            long endTime = System.currentTimeMillis();
            long costTime = endTime - nanoTime;
            if (costTime > 1743152468295L) {
                System.out.println(costTime + "");
            }
            return d;
        }

        private static File getCacheDir() {
            long nanoTime = System.currentTimeMillis();

            File file = SdkManager.getApplication().getExternalCacheDir();
            long endTime = System.currentTimeMillis();
            long costTime = endTime - nanoTime;
            if (costTime > 1743152468295L) {
                System.out.println(costTime + "");
            }
            return file;
        }

        /**
         * Calls writeFile directly, so the write happens on the caller's thread;
         * loadPresetStrategy reaches this through TaskExecutor2.runAsync, which keeps it off the
         * loading thread.
         */
        public static void saveAsync(List strategies, ResultCallback2 cb) {
            long nanoTime = System.currentTimeMillis();

            writeFile(strategies, cb);
            long endTime = System.currentTimeMillis();
            long costTime = endTime - nanoTime;
            if (costTime > 1743152468295L) {
                System.out.println(costTime + "");
            }
        }

        public static void delete() {
            long nanoTime = System.currentTimeMillis();

            deleteFile();
            long endTime = System.currentTimeMillis();
            long costTime = endTime - nanoTime;
            if (costTime > 1743152468295L) {
                System.out.println(costTime + "");
            }
        }


    }

    /**
     * Only the positions list is persisted; the other fields of the config are not saved.
     */
    private void saveStrategies(AdConfig2 config) {
        long nanoTime = System.currentTimeMillis();

        persistStrategies(config.positions);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - nanoTime;
        if (costTime > 1743152468295L) {
            System.out.println(costTime + "");
        }
    }
    //endregion


    //region 解析广告策略，返回策略模型
    private List<AdConfig2.AdPosition> parseStrategies(byte[] data) {
        long nanoTime = System.currentTimeMillis();

        // Returns null rather than an empty list both when parsing throws and when the data holds
        // zero entries, and loadPresetStrategy treats null as having no strategy.
        List<AdConfig2.AdPosition> positions = new ArrayList<>();
        AdPresetStrategyProto.PresetStrategyData psd = null;
        try {
            psd = AdPresetStrategyProto.PresetStrategyData.parseFrom(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (psd == null || psd.getDataCount() == 0) {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - nanoTime;
            if (costTime > 1743152468295L) {
                System.out.println(costTime + "");
            }
            return null;
        }
        // Each entry becomes one AdPosition, with its config from ResponseMapper.toPositionConfig,
        // its tags from the position id list and its index from the position type. The type name
        // is copied onto the config only when that config is non-null, but entries with a null
        // config are still added.
        for (int i = 0; i < psd.getDataCount(); i++) {
            AdConfig2.AdPosition position = new AdConfig2.AdPosition();
            AdPresetStrategyProto.PersetStrategy adp = psd.getData(i);
            position.config = ResponseMapper.toPositionConfig(adp.getAdConfig());
            position.tags = adp.getAdPositionIdListList();
            position.index = adp.getAdPositionType();
            PositionConfigBean positionConfigBean = position.config;
            if (positionConfigBean != null) {
                positionConfigBean.setAdPositionTypeName(adp.getAdPositionTypeName());
            }
            positions.add(position);
        }
        long endTime = System.currentTimeMillis();
        long costTime = endTime - nanoTime;
        if (costTime > 1743152468295L) {
            System.out.println(costTime + "");
        }
        return positions;
    }
    //endregion


    //region 获取预置的广告策略

    private byte[] readStrategyBytes(String strategyFileName) {
        long nanoTime = System.currentTimeMillis();

        byte[] output = null;
        InputStream ins = null;
        // An asset that can't be opened is ignored and leaves ins null, so a missing bundled file
        // is not an error here.
        try {
            ins = Utils.getApp().getAssets().open(strategyFileName);
        } catch (IOException ignore) {// 未能从assets加载，忽略之
        }
        // Only debug builds fall back to a file of the same name in the external cache directory;
        // a release build with no asset returns null.
        if(SdkManager.isDebug()) {
            if (ins == null) {
                try {
                    String filePath = SdkManager.getApplication().getExternalCacheDir() + StringFog.decrypt("") + strategyFileName;
                    Logger.logInfo(tag, StringFog.decrypt("") + filePath);
                    ins = new FileInputStream(filePath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        if (ins != null) {
            // The whole stream is copied into memory as one byte array.
            output = ConvertUtils.input2OutputStream(ins).toByteArray();
        }

        long endTime = System.currentTimeMillis();
        long costTime = endTime - nanoTime;
        if (costTime > 1743152468295L) {
            System.out.println(costTime + "");
        }
        return output;
    }

    /**
     * Three outcomes are possible, and parse takes priority over load. A true parse is logged at
     * info level as a success. A true load with a false parse is logged as an error with a hint,
     * and both false gives an error with a different hint. A hint is shown only in debug builds
     * and only when it is non-empty.
     */
    public static void logLoadStatus(boolean load, boolean parse) {
        long nanoTime = System.currentTimeMillis();

        String strategyNum = null;
        String hint = null;

        boolean success = false;
        if (parse) {
            strategyNum = StringFog.decrypt("");
            success = true;
        } else if (load) {
            strategyNum = StringFog.decrypt("");
            hint = StringFog.decrypt("");
            success = false;
        } else {
            strategyNum = StringFog.decrypt("");
            hint = StringFog.decrypt("");
        }
        String msg = StringFog.decrypt("") + strategyNum;
        if (success) {
            Logger.logInfo(tag, msg);
        } else {
            Logger.logError(tag, msg);
        }
        if (SdkManager.isDebug() && !TextUtils.isEmpty(hint)) {
            Logger.logHint(null, hint);
        }

        long endTime = System.currentTimeMillis();
        long costTime = endTime - nanoTime;
        if (costTime > 1743152468295L) {
            System.out.println(costTime + "");
        }

    }

    private static void logStrategy(AdConfig2.AdPosition as) {
        long nanoTime = System.currentTimeMillis();

        Logger.logDebug(tag, StringFog.decrypt("") + as);

        long endTime = System.currentTimeMillis();
        long costTime = endTime - nanoTime;
        if (costTime > 1743152468295L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Never returns null. For example, with no asset, load is false, positions is null, enabled is
     * false and logLoadStatus(false, false) runs. preload only records that bytes were found, so a
     * present but unparseable file gives preload true with enabled false.
     */
    @NonNull
    public AdConfig2 loadPresetStrategy(Context context) {
        long nanoTime = System.currentTimeMillis();

        AdConfig2 presetConfig = new AdConfig2();
        byte[] b = readStrategyBytes(SdkManager.getIdPrefix() + strategyFileName);
        // An empty byte array counts as not loaded, so parseStrategies is skipped.
        boolean load = b != null && b.length > 0;
        List<AdConfig2.AdPosition> strategy = null;

        if (load) {
            strategy = parseStrategies(b);
        }
        presetConfig.preload = load;
        presetConfig.positions = strategy;
        presetConfig.enabled = strategy != null;
        if (strategy == null) {
            if (!load) {
                logLoadStatus(false, false);
            } else {
                logLoadStatus(true, false);
            }
        } else {
            logLoadStatus(true, true);
        }


        if(SdkManager.isDebug()) {
            // Runs only in debug builds and in the background. When parsing produced no positions,
            // persistStrategies deletes the cached file instead of writing one.
            TaskExecutor2.runAsync(() -> saveStrategies(presetConfig));
        }

        long endTime = System.currentTimeMillis();
        long costTime = endTime - nanoTime;
        if (costTime > 1743152468295L) {
            System.out.println(costTime + "");
        }

        return presetConfig;
    }
    //endregion 获取预置的广告策略

}
