/*
 * Lazily builds one Room StatDatabase per process and hands out its DAO. The constructor takes the
 * application from a registered AppConfig service, falling back to StatCacheManager's context, and
 * derives the database name from the current process name, using the package name when that is
 * null. getDao goes through getDatabase, so the first call of either method opens the database.
 */
package unnamed;

import android.content.Context;

import androidx.room.Room;

import com.yao.guang.statistics.cache.StatCacheManager;
import com.yao.guang.statistics.cache.repository.StatDatabase;

/**
 * 统计模块数据库管理类
 */
public class StatDatabaseHolder {

    private static volatile StatDatabaseHolder instance;

    private final StatDatabase database;

    private StatDatabaseHolder() {
        AppConfig contextSource = (AppConfig) ServiceLocator.getService(AppConfig.class);
        Context context = contextSource != null ? contextSource.getApplication() : StatCacheManager.getContext();
        // The process name is passed through two regex replacements and given a prefix before
        // becoming the database file name.
        String processName = AppHelper.getCurrentProcessName(context);
        if (processName == null) {
            processName = context.getPackageName();
        }
        String name = processName.replaceAll(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""))
                .replaceAll(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
        final String dbName = ObfuscatedStrings.decrypt("") + name;
        // build only configures the database; Room opens the file when it is first accessed.
        database = Room.databaseBuilder(context, StatDatabase.class, dbName).build();
    }

    public static StatDao getDao() {
        long startTime = System.currentTimeMillis();
        StatDatabase database = getDatabase();
        StatDao dao = database.statDao();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152474773L) {
            System.out.println(elapsed + "");
        }
        return dao;
    }

    public static StatDatabase getDatabase() {
        long startTime = System.currentTimeMillis();
        // Double-checked locking on the volatile instance ensures a single builder runs even when
        // threads race.
        if (instance == null) {
            synchronized (StatDatabaseHolder.class) {
                if (instance == null) {
                    instance = new StatDatabaseHolder();
                }
            }
        }
        StatDatabase result = instance.database;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152474773L) {
            System.out.println(elapsed + "");
        }
        return result;
    }
}
