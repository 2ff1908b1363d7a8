// Stand-in for the app maker's ad SDK (com.yao.guang, not public): only the members this app calls.
package com.yao.guang.statistics.cache;

import android.content.Context;

import com.yao.guang.statistics.cache.repository.Stat;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计事件的缓存。此处没有统计服务：事件缓存在内存里，flush 时交出并清空（不上传）。
 */
public class StatCacheManager {
    private static volatile StatCacheManager instance;
    private static Context appContext;

    private final List<Stat> cache = new ArrayList<>();

    public static StatCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatCacheManager.class) {
                if (instance == null) {
                    appContext = context.getApplicationContext();
                    instance = new StatCacheManager();
                }
            }
        }
        return instance;
    }

    public static Context getContext() {
        return appContext;
    }

    public synchronized void save(String eventName, JSONObject params) {
        Stat stat = new Stat();
        stat.eventName = eventName;
        stat.content = params != null ? params.toString() : null;
        stat.statCacheTime = System.currentTimeMillis();
        stat.uploadEnable = true;
        cache.add(stat);
    }

    public void save(JSONObject snapshot) {
        save(null, snapshot);
    }

    public synchronized List<Stat> flush() {
        List<Stat> stats = new ArrayList<>(cache);
        cache.clear();
        return stats;
    }
}
