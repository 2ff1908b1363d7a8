/*
 * Attaches strategy groups to ad position settings and keeps per-position auto-strategy files on
 * disk. parseAndDispatch and processSettings look up each position in the cached global config
 * through findGroups. They hand the full list to the caller at once, then pass positions without
 * groups to fetchPending. fetchPending asks the ad manager for a bid per missing position, and
 * each success calls saveStrategy. saveStrategy reads the protobuf file at the path built by
 * getStrategyFile, converts it and writes it to the position cache, or reports the strategy
 * invalid. A latch counts the outstanding requests, and a background task waits up to 30 seconds
 * on it only to log the outcome, so callers never block on the fetch.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * 管理广告自动策略：本地策略文件的读写，以及广告位策略组的匹配与拉取。
 */
public class AdStrategyManager {

    /* ---------------- 单例 ---------------- */

    private static AdStrategyManager instance;

    /**
     * Builds the instance from the SDK application on the first call and returns that same object
     * afterwards; the elapsed-time check around it, repeated in most methods, prints only when the
     * cost exceeds the fixed threshold.
     */
    public static AdStrategyManager getInstance() {
        long started = System.currentTimeMillis();

        if (instance == null) {
            instance = new AdStrategyManager(SdkManager.getApplication());
        }

        AdStrategyManager inst = instance;
        long cost = System.currentTimeMillis() - started;
        if (cost > 1743152468285L) System.out.println(cost + "");
        return inst;
    }

    /* ---------------- 常量 ---------------- */
    private static final String DIR_NAME = ObfuscatedStrings.decrypt("");
    /**
     * Passed as the storage name when getStrategyFile resolves the root folder.
     */
    private static final String  STORAGE_NAME = null;

    /* ---------------- 依赖 ---------------- */
    private AdManager adManager;
    /**
     * Used only by getStrategyFile to resolve the storage root for strategy files.
     */
    private final Context context;


    /** 单例私有（防止外部 new） */
    private AdStrategyManager(Context context) { this.context = context; this.adManager = AdManager.getInstance(); }

    /* ----------------  并发拉取 PENDING  ---------------- */
    private void fetchPending(final List<AdConfig4.AdConfigSettings> holder,
                              final List<AdConfig4.AdConfigSettings> pending){
        long started = System.currentTimeMillis();

        // With nothing to fetch, no latch or background wait is created.
        if (pending.size()==0) {
            long cost = System.currentTimeMillis() - started;
            if (cost > 1743152468285L) System.out.println(cost + "");
            return;
        }

        // One count per pending entry. Entries that already have groups count down at once, and
        // the rest count down when their bid request fails or succeeds, so the latch reaches zero
        // only after every request has answered.
        final CountDownLatch latch = new CountDownLatch(pending.size());
        // A separate start time for the final log, so the logged cost covers the whole fetch
        // including the wait, not just this method's own run.
        final long start = System.currentTimeMillis();

        for (final AdConfig4.AdConfigSettings s : pending){
            final String strategyId = s.getStgId();
            final String positionId = s.getPositionId();
            // Callers pass entries already added to holder, so this only adds an entry they left
            // out; contains relies on the settings' equals.
            if (!holder.contains(s)) holder.add(s);           // 不在 holder 中时先放入

            // Groups may have been attached since the entry was queued, and such entries need no
            // request.
            if (s.getStrategyGroups()!=null && s.getStrategyGroups().size()>0){
                latch.countDown();
                continue;
            }
            // The callback may arrive after both fetchPending and the caller's onResult have
            // returned.
            adManager.requestBid(positionId, strategyId, new BidCallback() {
                @Override public void onFail(String msg) {
                    long started = System.currentTimeMillis();

                    // A failed request only releases its latch count; nothing is saved and the
                    // entry keeps no groups.
                    latch.countDown();

                    long cost = System.currentTimeMillis() - started;
                    if (cost > 1743152468285L) System.out.println(cost + "");
                }
                @Override public void onSuccess(Object bidInfo) {
                    long started = System.currentTimeMillis();

                    // The bid info is cast to String and handed on, but handleSuccess does not
                    // read it.
                    handleSuccess((String)bidInfo);

                    long cost = System.currentTimeMillis() - started;
                    if (cost > 1743152468285L) System.out.println(cost + "");
                }


                public void handleSuccess(String result) {
                    long started = System.currentTimeMillis();

                    // Counts down before saving, so the waiting task can finish while the strategy
                    // file is still being read.
                    latch.countDown();
                    // Passes the position id as the directory name and the strategy id as the
                    // source recorded on the converted settings.
                    saveStrategy(positionId, strategyId);

                    long cost = System.currentTimeMillis() - started;
                    if (cost > 1743152468285L) System.out.println(cost + "");
                }
            });
        }

        /* 等待完成（最多等 30 s）*/
        TaskExecutor2.execute(()->{
            long taskStarted = System.currentTimeMillis();

            try {
                // Waits off the calling thread; ok is false when requests are still outstanding,
                // and getCount in the log shows how many, e.g. 5 pending with 2 unanswered logs 2.
                boolean ok = latch.await(30, TimeUnit.SECONDS);
                long cost = System.currentTimeMillis()-start;
                Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("")+ObfuscatedStrings.decrypt(ok?"":"")+ObfuscatedStrings.decrypt("")+latch.getCount()+ObfuscatedStrings.decrypt("")+cost+ObfuscatedStrings.decrypt(""));
            } catch (InterruptedException ignored) {}

            long cost = System.currentTimeMillis() - taskStarted;
            if (cost > 1743152468285L) System.out.println(cost + "");
        });

        long cost = System.currentTimeMillis() - started;
        if (cost > 1743152468285L) System.out.println(cost + "");
    }

    /**
     * 在 ADInfo（全局）里匹配策略组
     */
    private ArrayList<AdConfig4.StrategyGroup> findGroups(AdConfig4 adInfo, String positionId){
        // Searches adConfigs first and extraConfigs second, returning the groups of the first
        // entry whose position id matches, which may itself be null or empty. Returns null when
        // adInfo is null or nothing matches. positionId must be non-null once either list is
        // non-empty, since equals is called on it.
        long started = System.currentTimeMillis();

        if (adInfo==null){
            long cost = System.currentTimeMillis() - started;
            if (cost > 1743152468285L) System.out.println(cost + "");
            return null;}
        if (adInfo.getAdConfigs()!=null&&adInfo.getAdConfigs().size()>0){
            for (AdConfig4.AdConfigSettings set : adInfo.getAdConfigs()){
                if (positionId.equals(set.getPositionId())){
                    ArrayList<AdConfig4.StrategyGroup> res = set.getStrategyGroups();

                    long cost = System.currentTimeMillis() - started;
                    if (cost > 1743152468285L) System.out.println(cost + "");
                    return res;
                }
            }
        }
        if (adInfo.getExtraConfigs()!=null&&adInfo.getExtraConfigs().size()>0){
            for (AdConfig4.AdConfigSettings set : adInfo.getExtraConfigs()){
                if (positionId.equals(set.getPositionId())){
                    ArrayList<AdConfig4.StrategyGroup> res = set.getStrategyGroups();

                    long cost = System.currentTimeMillis() - started;
                    if (cost > 1743152468285L) System.out.println(cost + "");
                    return res;
                }
            }
        }

        long cost = System.currentTimeMillis() - started;
        if (cost > 1743152468285L) System.out.println(cost + "");
        return null;
    }
    public void setAdManager(AdManager adManager) {
        long started = System.currentTimeMillis();

        // Replaces the manager used by later bid requests and by saveStrategy's invalid-strategy
        // report.
        this.adManager = adManager;

        long cost = System.currentTimeMillis() - started;
        if (cost > 1743152468285L) System.out.println(cost + "");
    }
    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy loadStrategy(String dirName) throws Exception {
        long started = System.currentTimeMillis();

        // Returns null when the file is missing or unreadable; a file that exists but fails to
        // parse throws from parseStrategy instead.
        File file = getStrategyFile(dirName);
        if (file.exists() && file.canRead()) {
            AdAutoStrategyProto.AdAutoStrategy res = parseStrategy(file);

            long cost = System.currentTimeMillis() - started;
            if (cost > 1743152468285L) System.out.println(cost + "");
            return res;
        }

        long cost = System.currentTimeMillis() - started;
        if (cost > 1743152468285L) System.out.println(cost + "");
        return null;
    }

    public java.io.File getStrategyFile(String dirName) {
        long started = System.currentTimeMillis();

        // The root comes from FileUtils3 with STORAGE_NAME, and the fixed strategy folder sits
        // under it.
        java.io.File root = FileUtils3.getExternalFilesDirOrInternal(context, STORAGE_NAME);
        java.io.File strategyDir = new java.io.File(root, DIR_NAME);
        // Creates the folder on demand; the mkdirs result is not checked, so a failure shows up
        // later as a missing file.
        if (!strategyDir.exists()) {
            strategyDir.mkdirs();
        }
        // Only builds the path: for dirName "123" the result is the entry 123 inside the strategy
        // folder, and it is not created here.
        java.io.File dir = new java.io.File(strategyDir, dirName);

        long cost = System.currentTimeMillis() - started;
        if (cost > 1743152468285L) System.out.println(cost + "");
        return dir;
    }

    /**
     * 返回策略文件，如果不存在则返回 null
     */
    public java.io.File getExistingFile(String dirName) {
        long started = System.currentTimeMillis();

        java.io.File file = getStrategyFile(dirName);
        // Same existence and readability test as loadStrategy, but returns the file instead of
        // parsing it.
        if (file.exists() && file.canRead()) {

            long cost = System.currentTimeMillis() - started;
            if (cost > 1743152468285L) System.out.println(cost + "");
            return file;
        }

        long cost = System.currentTimeMillis() - started;
        if (cost > 1743152468285L) System.out.println(cost + "");
        return null;
    }
    public void saveSettings(AdConfig4.AdConfigSettings settings) {
        long started = System.currentTimeMillis();

        // Writes to the same position cache that saveStrategy fills with converted strategies.
        AdPositionCache.saveAdParams(settings);

        long cost = System.currentTimeMillis() - started;
        if (cost > 1743152468285L) System.out.println(cost + "");
    }

    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy parseStrategy(java.io.File file) throws Exception {
        long started = System.currentTimeMillis();

        // Reads the whole file as one AdAutoStrategy message; parse and I/O errors propagate to
        // the caller.
        AdAutoStrategyProto.AdAutoStrategy res = AdAutoStrategyProto.AdAutoStrategy.parseFrom(new java.io.FileInputStream(file));

        long cost = System.currentTimeMillis() - started;
        if (cost > 1743152468285L) System.out.println(cost + "");
        return res;
    }

    /** 记下文件刚用过：修改时间设为现在 */
    public void touch(java.io.File file) {
        // The boolean from setLastModified is ignored.
        file.setLastModified(System.currentTimeMillis());
    }

    public boolean deleteFile(java.io.File file) {
        long started = System.currentTimeMillis();

        // A null or absent file returns false without calling delete.
        if (file == null || !file.exists()) {

            long cost = System.currentTimeMillis() - started;
            if (cost > 1743152468285L) System.out.println(cost + "");
            return false;}
        try {

            boolean res = file.delete();

            long cost = System.currentTimeMillis() - started;
            if (cost > 1743152468285L) System.out.println(cost + "");
            return res;
        } catch (Exception e) {
            // An exception from delete is logged with the absolute path and reported as false, the
            // same as a refused delete.
            Logger.error(null, ObfuscatedStrings.decrypt("") + file.getAbsoluteFile());
        }

        long cost = System.currentTimeMillis() - started;
        if (cost > 1743152468285L) System.out.println(cost + "");
        return false;
    }

    /**
     * 解析并派发
     */
    @WorkerThread
    public void parseAndDispatch(JSONArray list, ResultCallback2<List<AdConfig4.AdConfigSettings>> callback){
        long started = System.currentTimeMillis();

        // An empty or null array yields onResult(null), unlike processSettings, which returns an
        // empty list.
        if (list==null||list.length()==0){
            if (callback!=null) callback.onResult(null);

            long cost = System.currentTimeMillis() - started;
            if (cost > 1743152468285L) System.out.println(cost + "");
            return;
        }
        List<AdConfig4.AdConfigSettings> pending = new ArrayList<>();
        List<AdConfig4.AdConfigSettings> holder  = new ArrayList<>();
        AdConfig4 adInfo = AdPositionCache.getAdConfig();
        for (int i=0;i<list.length();i++){
            // Each element must be a JSON object, since optJSONObject returns null otherwise and
            // toString would throw; fastjson maps it into a fresh settings object.
            AdConfig4.AdConfigSettings settings = JSON.parseObject(list.optJSONObject(i).toString(), AdConfig4.AdConfigSettings.class);
            ArrayList<AdConfig4.StrategyGroup> groups = findGroups(adInfo, settings.getPositionId());
            // Example: three entries where one matches groups, one matches an empty list and one
            // matches nothing give a holder of three and a pending list of two.
            if (groups!=null&&groups.size()>0){
                settings.setStrategyGroups(groups);
                holder.add(settings);
            }else{
                // null means the position is absent from the cached config, and an empty list
                // means it is present without groups; both are logged apart and then fetched.
                if (groups==null){
                    Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("")+settings.getPositionId()+ObfuscatedStrings.decrypt(""));
                }else{
                    Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("")+settings.getPositionId()+ObfuscatedStrings.decrypt(""));
                }
                pending.add(settings);
                holder.add(settings);
            }
        }
        // The callback receives the list before pending strategies are fetched, so pending entries
        // arrive without groups and their strategies reach the position cache later. callback must
        // be non-null here, as it is used without a check.
        callback.onResult(holder);
        if (pending.size()>0){
            fetchPending(holder, pending);
        }

        long cost = System.currentTimeMillis() - started;
        if (cost > 1743152468285L) System.out.println(cost + "");
    }

    public void saveStrategy(String dirName, String positionId) {
        long started = System.currentTimeMillis();

        AdAutoStrategyProto.AdAutoStrategy strategy = null;
        try {
            // A load exception is printed and treated like a missing file, taking the invalid
            // branch.
            strategy = loadStrategy(dirName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // At least one strategy table is required; otherwise the strategy counts as invalid.
        if (strategy != null && strategy.getAdAutoStrategyTablesList() != null &&
                strategy.getAdAutoStrategyTablesList().size() > 0) {

            AdConfig4.AdConfigSettings settings = AutoStrategyConverter.convert(strategy);
            // Tags the converted settings with the second argument before they are cached.
            settings.setSource(positionId);
            AdPositionCache.saveAdParams(settings);
        } else {
            Logger.error(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + dirName);
            // Reports the directory and position to the ad manager; nothing is cached in this
            // case.
            adManager.onStrategyInvalid(dirName, positionId);
        }

        long cost = System.currentTimeMillis() - started;
        if (cost > 1743152468285L) System.out.println(cost + "");
    }
    /**
     * 批量处理广告配置，保证 onResult 回调只调用一次
     *
     * @param inputList 输入配置（可能为空）
     * @param callback  回调结果
     */
    @WorkerThread
    public void processSettings(ArrayList<AdConfig4.AdConfigSettings> inputList,
                                ResultCallback2<List<AdConfig4.AdConfigSettings>> callback) {

        long started = System.currentTimeMillis();

        if (inputList == null || inputList.size() == 0) {
            // Empty input calls back with an empty list when a callback is given.
            if (callback != null) callback.onResult(new ArrayList<>());

            long cost = System.currentTimeMillis() - started;
            if (cost > 1743152468285L) System.out.println(cost + "");
            return;
        }

        List<AdConfig4.AdConfigSettings> pending = new ArrayList<>();
        List<AdConfig4.AdConfigSettings> result = new ArrayList<>();
        AdConfig4 adInfo = AdPositionCache.getAdConfig();

        for (int i = 0; i < inputList.size(); i++) {
            AdConfig4.AdConfigSettings settings = inputList.get(i);

            // Same lookup as parseAndDispatch, but on caller-supplied objects, which are modified
            // in place when groups are found.
            ArrayList<AdConfig4.StrategyGroup> groups = findGroups(adInfo, settings.getPositionId());

            if (groups != null && groups.size() > 0) {
                settings.setStrategyGroups(groups);
                result.add(settings);
            } else {
                if (groups == null) {
                    Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + settings.getPositionId() + ObfuscatedStrings.decrypt(""));
                } else {
                    Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + settings.getPositionId() + ObfuscatedStrings.decrypt(""));
                }
                pending.add(settings);
                result.add(settings);
            }
        }

        // Called with every input entry in input order, before any fetch; callback must be
        // non-null on this path because it is used without a check.
        callback.onResult(result);

        if (pending.size() > 0) {
            // result already holds every pending entry, so fetchPending's contains check adds
            // nothing here.
            fetchPending(result, pending);
        }

        long cost = System.currentTimeMillis() - started;
        if (cost > 1743152468285L) System.out.println(cost + "");
    }
}
