/*
 * Keeps ad configuration in memory and in an MMKV store. encodeItem stores each AdConfigSettings
 * as JSON under its own id. saveToDisk records only the joined list of ids and a write time, then
 * prunes entries whose ids dropped out of that list. getCache serves the config from a soft
 * reference and falls back to loadFromDisk, which rebuilds an AdConfig4 from the id list. Disk
 * writes run on TaskExecutor2, so callers return before the data is stored, and item contents must
 * be written through persistItem for a later load to find them.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 单条广告配置：key=配置id，value=单条广告配置内容
 * 全部广告配置：
 * 1，key=：广告配置列表。value=广告配置id列表，使用','分隔
 * 2，key=：广告配置 写入时间
 */
public class ItemCacheManager {
    public static final String storeName = ObfuscatedStrings.decrypt("");//存储广告配置的MMKV
    /**
     * saveToDisk deletes this entry on every save.
     */
    private static final String legacyListKey = ObfuscatedStrings.decrypt("");//存储广告配置列表旧的Key
    /**
     * Key of the whole config in softCache; hasCache also checks for a non-empty string under this
     * key in the MMKV store.
     */
    public static final String cacheKey = ObfuscatedStrings.decrypt("");
    /**
     * Holds the System.currentTimeMillis value that saveToDisk writes each time it replaces the id
     * list.
     */
    public static final String updateTimeKey = ObfuscatedStrings.decrypt("");//存储广告配置本地写入时间
    /**
     * Holds every item id, items first and then backup items, joined by the separator;
     * loadFromDisk reads it to know which per-id entries to load.
     */
    private static final String listKey = ObfuscatedStrings.decrypt("");//存储广告配置列表的Key
    /**
     * Only cacheKey is used as a key here; the SoftReference lets the garbage collector drop the
     * config under memory pressure, after which getCache reloads it from disk.
     */
    private static final Map<String, SoftReference<Object>> softCache = new ConcurrentHashMap<>();//保存数据在内存溢出时才回收

    public static void persistItem(AdConfig4.AdConfigSettings settings) {
        long sss=System.currentTimeMillis();
        // The JSON write runs on a TaskExecutor2 thread, so the log below runs before the item is
        // stored; getValue must be non-null because its size is logged.
        TaskExecutor2.execute(() -> {
            long debug = System.currentTimeMillis();
            encodeItem(MmkvProvider.getMmkv(storeName), settings);
            long taskCost = System.currentTimeMillis() - debug;
            if (taskCost > 1743152468410L)
                System.out.println(taskCost+"");
        });

        Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + settings.getId() + ObfuscatedStrings.decrypt("") + settings.getValue().size());
        long cost = System.currentTimeMillis() - sss;
        if (cost > 1743152468410L)
            System.out.println(cost+"");
    }


    public static AdConfig4 getCache() {
        long sss=System.currentTimeMillis();
        // 1. 尝试从内存缓存获取
        SoftReference<Object> softReference = softCache.get(cacheKey);
        // A reference whose object was collected yields null here, which falls through to the disk
        // load.
        Object object = softReference != null ? softReference.get() : null;

        if (object instanceof AdConfig4) {
            long cost = System.currentTimeMillis() - sss;
            if (cost > 1743152468410L)
                System.out.println(cost+"");
            return (AdConfig4) object;
        }

        // 2. 内存缓存未命中，从磁盘加载
        AdConfig4 config = loadFromDisk();
        // A null result is not cached, so while nothing is stored on disk every call reads the
        // disk again.
        if (config != null)
            // 3. 更新内存缓存
            softCache.put(cacheKey, new SoftReference<>(config));
        long cost = System.currentTimeMillis() - sss;
        if (cost > 1743152468410L)
            System.out.println(cost+"");
        return config;
    }

    public static boolean hasCache() {
        long sss=System.currentTimeMillis();
        String result = null;

        try {
            result = MmkvProvider.getMmkv(storeName).decodeString(cacheKey, null);
            boolean b= !TextUtils.isEmpty(result);
            long cost = System.currentTimeMillis() - sss;
            if (cost > 1743152468410L)
                System.out.println(cost+"");
            return b;
        } catch (Exception ex) {
            ErrorInfo info = new ErrorInfo();
            info.message = result;
            info.tag = ObfuscatedStrings.decrypt("");
            AdReporter.reportObjectJson(info);
        }
        long cost = System.currentTimeMillis() - sss;
        if (cost > 1743152468410L)
            System.out.println(cost+"");
        return false;
    }

    /**
     * 将一个记录写到mmkv
     *
     * @param mmkv    缓存管理器
     * @param setting 广告配置内容
     */
    @WorkerThread
    private static void encodeItem(MMKV mmkv, AdConfig4.AdConfigSettings setting) {
        long sss=System.currentTimeMillis();
        // Each item is stored as JSON under its own id, the same key that loadFromDisk reads and
        // removeMissingKeys deletes.
        String encrypt = JSON.toJSONString(setting);
        mmkv.encode(setting.getId(), encrypt);
        long cost = System.currentTimeMillis() - sss;
        if (cost > 1743152468410L)
            System.out.println(cost+"");
    }

    /**
     * 更新一个广告记录
     */
    public static void updateItem(AdConfig4.AdConfigSettings settings) {
        long sss=System.currentTimeMillis();
        // Items and backup items are searched together; when getCache rebuilt the config from
        // disk, all entries sit in items.
        AdConfig4 config = getCache();
        Set<AdConfig4.AdConfigSettings> items = new HashSet<>();
        if (config != null) {
            if (config.getItems() != null) {
                items.addAll(config.getItems());
            }
            if (config.getBackupItems() != null) {
                items.addAll(config.getBackupItems());
            }
        }

        if (items.size() > 0) {
            for (AdConfig4.AdConfigSettings item : items) {
                // Each item whose id matches gets the new value and is rewritten under its id; an
                // id not found in the cached config writes nothing.
                if (settings.getId().equals(item.getId())) {
                    item.setValue(settings.getValue());
                    TaskExecutor2.execute(() -> {
                        long debug = System.currentTimeMillis();
                        encodeItem(MmkvProvider.getMmkv(storeName), item);
                        long taskCost = System.currentTimeMillis() - debug;
                        if (taskCost > 1743152468410L)
                            System.out.println(taskCost+"");
                    });
                    Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + item.getId() + ObfuscatedStrings.decrypt("") + settings.getValue().size());
                }
            }
        }
        long cost = System.currentTimeMillis() - sss;
        if (cost > 1743152468410L)
            System.out.println(cost+"");
    }

    /**
     * 删除多余的内容
     */
    private static void removeMissingKeys(MMKV mmkv, String oldIDs, String newIDs) throws Exception {
        long sss=System.currentTimeMillis();
        // A missing or empty old list means nothing was saved before, so no entry can be stale.
        if (TextUtils.isEmpty(oldIDs)) {
            long cost = System.currentTimeMillis() - sss;
            if (cost > 1743152468410L)
                System.out.println(cost+"");
            return;
        }

        String[] oldArray = oldIDs.split(ObfuscatedStrings.decrypt(""));
        String[] newArray = newIDs.split(ObfuscatedStrings.decrypt(""));

        // Each old id absent from the new list loses its MMKV entry and its CacheCleaner file; for
        // example, old ids a, b, c checked against new ids a, c remove only b. An empty new list
        // splits into one empty string, so every non-empty old id is removed.
        for (String oldItem : oldArray) {
            boolean exists = false;
            for (String newItem : newArray) {
                if (oldItem.equals(newItem)) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                mmkv.remove(oldItem);
                CacheCleaner manager = CacheCleaner.getInstance();
                String cacheFile = manager.getFileName(oldItem);
                manager.delete(cacheFile);
            }
        }
        long cost = System.currentTimeMillis() - sss;
        if (cost > 1743152468410L)
            System.out.println(cost+"");
    }


    public static void putCache(AdConfig4 setting) {
        long sss=System.currentTimeMillis();
        // Only a config with at least one backup item is stored; null or backup-less input leaves
        // both memory and disk untouched.
        if (!(setting == null || setting.getBackupItems() == null || setting.getBackupItems().isEmpty())) {
            softCache.put(cacheKey, new SoftReference<>(setting));
            TaskExecutor2.execute(() -> {
                long debug = System.currentTimeMillis();
                saveToDisk(setting);
                long taskCost = System.currentTimeMillis() - debug;
                if (taskCost > 1743152468410L)
                    System.out.println(taskCost+"");
            });
            long cost = System.currentTimeMillis() - sss;
            if (cost > 1743152468410L)
                System.out.println(cost+"");
            return;
        }
        long cost = System.currentTimeMillis() - sss;
        if (cost > 1743152468410L)
            System.out.println(cost+"");
    }

    @WorkerThread
    private static void saveToDisk(AdConfig4 setting) {
        long sss=System.currentTimeMillis();
        if (setting == null) {
            long cost = System.currentTimeMillis() - sss;
            if (cost > 1743152468410L)
                System.out.println(cost+"");
            return;
        }

        MMKV mmkv = MmkvProvider.getMmkv(storeName);
        mmkv.remove(legacyListKey);
        StringBuilder ids = new StringBuilder();

        // Items come first and backup items follow, so the saved list keeps that order and
        // loadFromDisk later puts all of them into items.
        List<AdConfig4.AdConfigSettings> items = new ArrayList<>();
        if (setting.getItems() != null) {
            items.addAll(setting.getItems());
        }
        if (setting.getBackupItems() != null) {
            items.addAll(setting.getBackupItems());
        }

        try {
            for (int i = 0; i < items.size(); i++) {
                //将每条Id追加到后面
                ids.append(items.get(i).getId());
                // The separator goes only between ids; for example, three entries give three ids
                // and two separators.
                if (i != items.size() - 1) {
                    ids.append(ObfuscatedStrings.decrypt(""));
                }
            }

            String content = ids.toString();
            // The previous list must be read before it is overwritten, so that removeMissingKeys
            // can compare old and new ids.
            String oldIDs = mmkv.decodeString(listKey);
            mmkv.encode(listKey, content);
            mmkv.encode(updateTimeKey, System.currentTimeMillis());

            removeMissingKeys(mmkv, oldIDs, content);
            Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + content);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + e);
        }
        long cost = System.currentTimeMillis() - sss;
        if (cost > 1743152468410L)
            System.out.println(cost+"");
    }

    /**
     * 从本地获取广告配置
     *
     * @return 广告配置
     */
    private static AdConfig4 loadFromDisk() {
        long sss=System.currentTimeMillis();
        MMKV mmkv = MmkvProvider.getMmkv(storeName);
        long startTime = System.currentTimeMillis();
        // 读取出错时返回已解析出的部分配置
        AdConfig4 settings = null;
        try {
            //从本地缓存中获取到广告配置列表以','分隔的字符串
            String idText = mmkv.decodeString(listKey);
            //将每条广告Id转化为列表
            String[] ids = TextUtils.isEmpty(idText) ? null : idText.split(ObfuscatedStrings.decrypt(""));

            //如果列表为空，那么返回空
            if (ids == null || ids.length == 0) {
                // With no list there is no cached config; the finally block still logs the
                // duration.
                return null;
            }

            settings = new AdConfig4();
            List<AdConfig4.AdConfigSettings> settingList = new ArrayList<>();
            // The list is attached before the loop, so a failure midway still returns the entries
            // parsed so far.
            settings.setItems(settingList);

            for (String id : ids) {
                String value = mmkv.decodeString(id);
                // An id with no stored JSON, such as one whose persistItem write has not run yet,
                // is skipped rather than failing the load.
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                AdConfig4.AdConfigSettings setting = JSON.parseObject(value, AdConfig4.AdConfigSettings.class);
                settingList.add(setting);
            }
            return settings;
        } catch (Exception ex) {
            ErrorInfo info = new ErrorInfo();
            info.message = ex.getMessage();
            info.tag = ObfuscatedStrings.decrypt("");
            AdReporter.reportObjectJson(info);
        } finally {
            long endTime = System.currentTimeMillis();
            long durationMs = endTime - startTime;
            Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + durationMs);
            long cost = System.currentTimeMillis() - sss;
            if (cost > 1743152468410L)
                System.out.println(cost+"");
        }
        return settings;
    }


}
