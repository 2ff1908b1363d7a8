/*
 * Keeps a per-day running total of ad eCPM values and an ARPU figure derived from it in one shared
 * instance, and saves both to MMKV as JSON. trackAdLoad passes an AdLoader's source name and eCPM
 * to recordRevenue. reportRevenue wraps the eCPM as a BigDecimal and hands it to
 * accumulateRevenue. Under the write lock, accumulateRevenue starts the totals over when the
 * remembered day is not today, adds the value, recomputes ARPU, notifies the listener when ARPU
 * changes and saves the state. The constructor restores the saved state, so the totals survive
 * restarts. Most methods also time themselves and print the elapsed milliseconds only above a
 * fixed threshold.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告收益管理器，负责跟踪和统计广告收益数据
 * 实现RevenueTracker接口，提供收益计算、存储和查询功能
 */
public class RevenueManager implements RevenueTracker {
    private static final String TAG = StringDecoder.decrypt("");
    /**
     * Only the write lock is taken in the shown code, and it makes each accumulateRevenue call one
     * step, including its use of formatter and MMKV.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock(); // 读写锁，保证线程安全
    /**
     * SimpleDateFormat holds mutable state and is not thread-safe, and it is used only by
     * accumulateRevenue and the two day checks that it calls, all under the write lock.
     */
    private final SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decrypt(""), Locale.getDefault()); // 日期格式化器
    /**
     * Day string of the last recording, which is compared with today's formatted date to decide
     * whether the totals start over, and which is restored from CacheData.currentDayArpu.
     */
    private String lastCacheDay; // 上次缓存日期
    private int adShowCount = 0; // 当前广告展示次数
    /**
     * 累计ECPM is the sum of the eCPM values recorded since the last reset, and 周期内ARPU is the ARPU
     * last derived from it, which is kept so that a change can be detected; the constructor leaves
     * both non-null.
     */
    private BigDecimal 累计ECPM, 周期内ARPU; // 累计ECPM和本日内ARPU
    /**
     * Field initialisers run before the constructor body, so this instance exists when the
     * constructor reads the saved state.
     */
    private final MMKV mmkv = MmkvProvider.getMmkv(StringDecoder.decrypt("")); // 本地存储实例

    /**
     * 获取单例实例
     * @return RevenueManager单例
     */
    public static RevenueManager getInstance() {
        long startTime = System.currentTimeMillis();
        // The JVM initialises SingletonHolder once, on first use, so every caller gets the same
        // object.
        RevenueManager instance = SingletonHolder.getInstance();
        long endTime = System.currentTimeMillis();
        long timeConsumed = endTime - startTime;
        if (timeConsumed > 1743152468447L + 1) {
            System.out.println(timeConsumed + "");
        }
        return instance;
    }

    /**
     * 记录广告收益
     * @param adSource 广告源
     * @param eCpm 收益值
     * @param eventListener 事件监听器
     */
    private void recordRevenue(String adSource, double eCpm, AdKey eventListener) {
        long startTime = System.currentTimeMillis();
        // reportRevenue calls this lambda on the same thread, so the totals are updated before
        // recordRevenue returns.
        reportRevenue(eCpm,e ->{
            accumulateRevenue(adSource,eventListener,e);
        });
        long endTime = System.currentTimeMillis();
        long timeConsumed = endTime - startTime;
        if (timeConsumed > 1743152468447L + 1) {
            System.out.println(timeConsumed + "");
        }
    }

    /**
     * 检查是否为同一天
     * @return true表示是同一天，false表示不是
     */
    private boolean isSameDay() {
        long startTime = System.currentTimeMillis();
        // Reads the day saved under lastCacheDayKey, not the in-memory lastCacheDay; the two are
        // kept apart.
        String lastDay = mmkv.getString(lastCacheDayKey, null); // 获取上次缓存日期
        // When no day is stored, today's date is written and the call counts as the same day, so
        // the first recording can notify the listener.
        if (TextUtils.isEmpty(lastDay)) {
            mmkv.putString(lastCacheDayKey, formatter.format(System.currentTimeMillis())); // 保存当前日期
            long endTime = System.currentTimeMillis();
            long timeConsumed = endTime - startTime;
            if (timeConsumed > 1743152468447L + 1) {
                System.out.println(timeConsumed + "");
            }
            return true;
        }
        boolean result = lastDay.equals(formatter.format(System.currentTimeMillis())); // 检查是否为同一天
        long endTime = System.currentTimeMillis();
        long timeConsumed = endTime - startTime;
        if (timeConsumed > 1743152468447L + 1) {
            System.out.println(timeConsumed + "");
        }
        return result;
    }

    /**
     * 累计收益数据并更新存储
     * @param adSource 广告来源
     * @param d 收益值
     */
    private void accumulateRevenue(String adSource, RevenueTracker.AdKey listener, BigDecimal d) {
        long startTime = System.currentTimeMillis();
        // The lock is held for the whole update, so the reset, the increment, the change check and
        // the save of one recording never interleave with those of another.
        lock.writeLock().lock();
        try {
            Logger.debug(TAG, StringDecoder.decrypt("") + adSource);
            Logger.debug(TAG, StringDecoder.decrypt("") + d);
            // An empty or different lastCacheDay means nothing was restored or a new day has
            // begun, so the count and both totals restart from zero before the new value is added.
            if (!isDateToday(lastCacheDay)) { // 检查是否为当天
                adShowCount = 0; // 重置计数
                累计ECPM = new BigDecimal(0); // 重置累计ECPM
                周期内ARPU = new BigDecimal(0); // 重置周期内ARPU
            }

            Logger.debug(TAG, StringDecoder.decrypt("") + adShowCount);
            Logger.debug(TAG, StringDecoder.decrypt("") + 累计ECPM.toString());
            Logger.debug(TAG, StringDecoder.decrypt("") + 周期内ARPU.toString());

            adShowCount++; // 增加展示次数
            累计ECPM = 累计ECPM.add(d); // 更新累计ECPM
            Logger.debug(TAG, StringDecoder.decrypt("") + adShowCount);
            Logger.debug(TAG, StringDecoder.decrypt("") + 累计ECPM.toString());
            // ARPU is the eCPM total times 100 divided by 1000, kept to three decimals and rounded
            // away from zero; for example, a total of 12.3456 gives 1234.5600 / 1000 = 1.23456,
            // which rounds up to 1.235.
            BigDecimal newARPU = 累计ECPM.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP); // 计算新的ARPU
            Logger.debug(TAG, StringDecoder.decrypt("") + newARPU.toString());
            if (isSameDay()) {
                Logger.debug(TAG, StringDecoder.decrypt(""));
                // compareTo ignores scale, so an eCPM of 0 on a fresh day gives 0.000, which
                // counts as equal to the reset 0 and sends no callback.
                if (newARPU.compareTo(周期内ARPU) != 0) { // 检查ARPU是否更新
                    Logger.debug(TAG, StringDecoder.decrypt(""));
                    // A null listener is allowed, and the totals are still updated and saved.
                    if (listener != null) {
                        listener.onArpuChanged(newARPU.toString());
                    }
                }
            } else {
                Logger.debug(TAG, StringDecoder.decrypt(""));
            }
            Logger.debug(TAG, StringDecoder.decrypt(""));
            // Stored after the check, so the next recording compares against this value.
            周期内ARPU = newARPU; // 更新本日内ARPU
            // Today's date is kept so that later recordings on the same day add to the totals
            // instead of resetting them.
            lastCacheDay = formatter.format(System.currentTimeMillis()); // 更新缓存日期
            // The date goes into toJson's fourth slot, and the constructor reads it back as
            // lastCacheDay.
            String cacheData = CacheData.toJson(adShowCount, 累计ECPM.toString(), 周期内ARPU.toString(), lastCacheDay); // 生成缓存数据
            mmkv.putString(cacheDataKey, cacheData); // 保存缓存数据
        } finally {
            // Released in finally, so an exception from the listener, the logging or the storage
            // does not leave the lock held.
            lock.writeLock().unlock();
            long endTime = System.currentTimeMillis();
            long timeConsumed = endTime - startTime;
            if (timeConsumed > 1743152468447L + 1) {
                System.out.println(timeConsumed + "");
            }
        }
    }

    /**
     * 检查是否为当天
     * @param currentDate 当前日期
     * @return true表示是当天，false表示不是
     */
    private boolean isDateToday(String currentDate) {
        long startTime = System.currentTimeMillis();
        // A null or empty date counts as not today, and that is what forces the first reset when
        // no state was restored.
        if (TextUtils.isEmpty(currentDate)) {
            long endTime = System.currentTimeMillis();
            long timeConsumed = endTime - startTime;
            if (timeConsumed > 1743152468447L + 1) {
                System.out.println(timeConsumed + "");
            }
            return false;
        }
        boolean result = currentDate.equals(formatter.format(System.currentTimeMillis()));
        long endTime = System.currentTimeMillis();
        long timeConsumed = endTime - startTime;
        if (timeConsumed > 1743152468447L + 1) {
            System.out.println(timeConsumed + "");
        }
        return result;


    }

    /**
     * 跟踪广告加载事件
     * @param adLoader 广告加载器
     */
    @Override
    public void trackAdLoad(AdLoader adLoader, RevenueTracker.AdKey listener) {
        long startTime = System.currentTimeMillis();
        // A null loader is ignored, and nothing is counted, stored or reported.
        if (adLoader == null) {
            long endTime = System.currentTimeMillis();
            long timeConsumed = endTime - startTime;
            if (timeConsumed > 1743152468447L + 1) {
                System.out.println(timeConsumed + "");
            }
            return;
        }
        // The source name is used only for logging, and the eCPM is the value added to the total.
        recordRevenue(adLoader.getSourceName(), adLoader.getEcpm(), listener);
        long endTime = System.currentTimeMillis();
        long timeConsumed = endTime - startTime;
        if (timeConsumed > 1743152468447L + 1) {
            System.out.println(timeConsumed + "");
        }
    }

    private static final String TAG2 = StringDecoder.decrypt("");
    /**
     * Key under which accumulateRevenue saves the CacheData JSON.
     */
    private static final String cacheDataKey = StringDecoder.decrypt("")  ; // 缓存数据键
    /**
     * Key for the day that isSameDay reads, and writes when it finds none.
     */
    private static final String lastCacheDayKey = StringDecoder.decrypt("")  ; // 上次缓存日期键

    /**
     * 缓存数据类，用于存储收益统计信息
     */
    public static class CacheData {
        /**
         * These JSON names are the saved format, and the constructor maps stored data back through
         * them, so changing a name stops older saved values from being restored.
         */
        @JSONField(name = "accumulativeARPU") // 累计ARPU
        public String acmArpu; // 累计ARPU
        @JSONField(name = "currentAdShowCount") // 当前广告展示次数
        public int adShowCount; // 当前广告展示次数
        @JSONField(name = "accumulativeEcpm") // 累计ECPM
        public String acmEcpm; // 累计ECPM
        /**
         * This slot carries the formatted day of the last recording, not an ARPU amount.
         */
        @JSONField(name = "cacheDayARPU") // 缓存日期
        public String currentDayArpu; // 缓存日期

        private CacheData() {}

        /**
         * 将参数转换为JSON字符串
         * @param 展示次数 广告展示次数
         * @param 累计ECPM 累计ECPM
         * @param 本日内ARPU 本日内ARPU
         * @param 上次ARPU 缓存日期
         * @return JSON字符串
         */
        public static String toJson(int 展示次数, String 累计ECPM, String 本日内ARPU, String 上次ARPU) {
            long startTime = System.currentTimeMillis(); // 记录开始时间
        
            CacheData cacheData = new CacheData(); // 创建缓存数据实例
            cacheData.adShowCount = 展示次数; // 设置展示次数
            cacheData.acmEcpm = 累计ECPM; // 设置累计ECPM
            cacheData.acmArpu = 本日内ARPU; // 设置本日内ARPU
            cacheData.currentDayArpu = 上次ARPU; // 设置缓存日期
            // fastjson writes the public fields under their JSONField names.
            String result = JSON.toJSONString(cacheData); // 转换为JSON字符串
        
            long endTime = System.currentTimeMillis(); // 记录结束时间
            long timeConsumed = endTime - startTime; // 计算耗时
            if (timeConsumed > 1743152468447L) { // 判断条件
                System.out.println(timeConsumed + ("")); // 输出耗时
            }
        
            return result;
        }
    }

    /**
     * 获取本日内ARPU
     * @return 本日内ARPU
     */
    public BigDecimal getCacheDayRevenue() {
        long startTime = System.currentTimeMillis(); // 记录开始时间
        // No day check is made here, so after the day changes this still returns the previous
        // day's ARPU until the next recording resets it.
        BigDecimal result = 周期内ARPU; // 获取本日内ARPU
        long endTime = System.currentTimeMillis(); // 记录结束时间
        long timeConsumed = endTime - startTime; // 计算耗时
        if (timeConsumed > 1743152468448L) { // 判断条件
            System.out.println(timeConsumed + ("")); // 输出耗时
        }
        return result;
    }

    /**
     * 收益回调接口，用于接收收益计算结果
     */
    public interface RevenueCallback {
        /**
         * 收益计算完成后的回调方法
         * @param price 计算得到的收益值
         */
        void onRevenue(BigDecimal price);
    }


    @Override
    public int getPriority() {
        long startTime = System.currentTimeMillis(); // 记录开始时间
        // The same constant is returned on every call.
        int result = 10; // 获取优先级
        long endTime = System.currentTimeMillis(); // 记录结束时间
        long timeConsumed = endTime - startTime; // 计算耗时
        if (timeConsumed > 1743152468448L) { // 判断条件
            System.out.println(timeConsumed + ("")); // 输出耗时
        }
        return result;
    }

    /**
     * 报告收益金额
     * @param ecpm 每千次展示收益
     * @param callback 收益回调接口
     */
    public void reportRevenue(double ecpm, RevenueCallback callback) {
        long startTime = System.currentTimeMillis(); // 记录开始时间
        // BigDecimal.valueOf uses the double's shortest decimal string, so 1.1 stays 1.1 rather
        // than its binary expansion; NaN or infinity throws NumberFormatException.
        BigDecimal price = BigDecimal.valueOf(ecpm); // 转换为大数对象
        // The callback runs on the calling thread before this method returns.
        callback.onRevenue(price); // 调用回调方法
        long endTime = System.currentTimeMillis(); // 记录结束时间
        long timeConsumed = endTime - startTime; // 计算耗时
        if (timeConsumed > 1743152468448L) { // 判断条件
            System.out.println(timeConsumed + ("")); // 输出耗时
        }
    }

    @Override
    public void registerListener(RevenueTracker.AdKey listener) {
        // The listener passed here is not kept; only the one given to trackAdLoad gets notified.
        long startTime = System.currentTimeMillis(); // 记录开始时间
        long endTime = System.currentTimeMillis(); // 记录结束时间
        long timeConsumed = endTime - startTime; // 计算耗时
        if (timeConsumed > 1743152468448L) { // 判断条件
            System.out.println(timeConsumed + ("")); // 输出耗时
        }
    }

    /**
     * 单例模式实现，使用内部静态类方式实现线程安全的单例
     */
    public static class SingletonHolder {
        /**
         * Built during SingletonHolder's class initialisation, which is also when the constructor
         * reads the saved state from MMKV.
         */
        private static final RevenueManager INSTANCE = new RevenueManager(); // 单例实例

        private SingletonHolder() {}

        /**
         * 获取RevenueManager单例实例
         */
        public static RevenueManager getInstance() {
            long startTime = System.currentTimeMillis(); // 记录开始时间
            RevenueManager result = INSTANCE; // 返回单例实例
            long endTime = System.currentTimeMillis(); // 记录结束时间
            long timeConsumed = endTime - startTime; // 计算耗时
            if (timeConsumed > 1743152468448L) { // 判断条件
                System.out.println(timeConsumed + ("")); // 输出耗时
            }
            return result;
        }
    }

    /**
     * 私有构造函数，初始化收益数据
     */
    private RevenueManager() {
        // Restores the state that accumulateRevenue last saved, and when nothing is stored the
        // fields keep their defaults.
        String json = mmkv.getString(StringDecoder.decrypt(""), null); // 从存储中获取缓存数据
        if (!TextUtils.isEmpty(json)) { // 判断JSON字符串是否为空
            CacheData data = JSON.parseObject(json, CacheData.class); // 解析为CacheData对象
            if (data != null) { // 判断解析结果是否为空

                adShowCount = data.adShowCount; // 更新展示次数
                // new BigDecimal(String) throws if the stored string is missing or is not a
                // number, which stops the singleton from being built.
                累计ECPM = new BigDecimal(data.acmEcpm); // 更新累计ECPM
                周期内ARPU = new BigDecimal(data.acmArpu); // 更新本日内ARPU
                // The restored day lets isDateToday decide, at the next recording, whether these
                // totals continue or reset.
                lastCacheDay = data.currentDayArpu; // 更新上次缓存日期
            }
        }
        // These defaults make getCacheDayRevenue return zero instead of null when no state was
        // restored.
        if (累计ECPM == null) { // 判断累计ECPM是否为空
            累计ECPM = new BigDecimal(0); // 初始化累计ECPM
        }
        if (周期内ARPU == null) { // 判断本日内ARPU是否为空
            周期内ARPU = new BigDecimal(0); // 初始化本日内ARPU
        }

    }
    
}
