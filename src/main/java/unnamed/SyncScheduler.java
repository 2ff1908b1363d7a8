/*
 * Runs a periodic sync job that clears the session manager, reports an empty JSON object through
 * AdReporter and logs a timestamped line. init picks the first delay and the repeat period, from
 * the config's range tracker or from fixed defaults, and passes them through start to
 * scheduleTask. scheduleTask keeps one static Timer or JobScheduler, so each call replaces the
 * earlier schedule. SdkManager.getApplication() must be non-null before scheduling, because
 * scheduleTask dereferences it without a check.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class SyncScheduler {

    /**
     * Five minutes in milliseconds, matching the fallback first delay used in init.
     */
    private static final int defaultDelay = 300000;
    /**
     * Twenty-five minutes in milliseconds, matching the fallback repeat period used in init.
     */
    private static final int defaultPeriod = 1500000;

    private static final String logTag = ObfuscatedStrings.decrypt("");

    /**
     * Used only on the API 31+ path; it is cancelled and replaced on every reschedule, so at most
     * one repeating Timer task exists.
     */
    private static Timer syncTimer;
    /**
     * Created lazily once and reused; later reschedules cancel job id 4 on it instead of building
     * a new instance.
     */
    private static JobScheduler fallbackScheduler;

    /**
     * A new SimpleDateFormat is built per call, so the Timer thread and callers never share a
     * formatter instance.
     */
    public static String formatNow() {
        long beginTime = System.currentTimeMillis();
        Date currentDate = new Date();
        String formatted = new SimpleDateFormat(ObfuscatedStrings.decrypt("")).format(currentDate);
        long endTime = System.currentTimeMillis();
        if (endTime - beginTime > 1743152468494L) System.out.println(endTime - beginTime + "");
        return formatted;
    }

    /**
     * The clear-and-report work needs an Application, but the log line is written even when none
     * is set.
     */
    public static void performSync() {
        long beginTime = System.currentTimeMillis();

        Application app = SdkManager.getApplication();
        if (app != null) {
            SessionManager.getInstance().clear();
            JSONObject obj = new JSONObject();
            AdReporter.reportJson(ObfuscatedStrings.decrypt(""), obj);
            checkContext(app);
        }

        logMessage(new StringBuilder().append(formatNow()).append(ObfuscatedStrings.decrypt("")).toString());

        long endTime2 = System.currentTimeMillis();
        if (endTime2 - beginTime > 1743152468494L) System.out.println(endTime2 - beginTime + "");
    }

    /**
     * Two independent sinks: Logcat only in debug mode, and the Logger only when a config exists
     * with logging on; a null config skips the second sink.
     */
    private static void logMessage(String message) {
        long beginTime = System.currentTimeMillis();
        if (SdkManager.isDebugMode()) Log.i(ObfuscatedStrings.decrypt(""), message);
        boolean logEnabled = SdkManager.getConfig() != null && SdkManager.getConfig().isLogEnabled();
        if (logEnabled) Logger.getInstance(logTag).log(message);

        long endTime = System.currentTimeMillis();
        if (endTime - beginTime > 1743152468494L) System.out.println(endTime - beginTime + "");
    }

    private static void scheduleTask(long delay, long period) {
        long beginTime = System.currentTimeMillis();

        logMessage(new StringBuilder().append(formatNow()).append(ObfuscatedStrings.decrypt("")).toString());

        // Apps targeting and running on API 31+ use a plain Timer; otherwise the fallback scheduler is used
        ApplicationInfo appInfo = SdkManager.getApplication().getApplicationInfo();
        // Both the app's target level and the device level must be at least S; otherwise the
        // JobScheduler branch runs.
        if (appInfo.targetSdkVersion >= Build.VERSION_CODES.S && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (syncTimer != null) {
                syncTimer.cancel();
                syncTimer = null;
            }
            syncTimer = new Timer();
            // Timer.schedule with a period uses fixed-delay execution. With 300000 and 1500000,
            // the first sync runs after five minutes, then about every twenty-five minutes after
            // each run starts.
            syncTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    long beginTime = System.currentTimeMillis();
                    SyncScheduler.performSync();

                    long endTime = System.currentTimeMillis();
                    if (endTime - beginTime > 1743152468492L) System.out.println(endTime - beginTime + "");
                }
            }, delay, period);
        } else {
            // Job id 4 is cancelled before being scheduled again, so repeated calls do not stack
            // duplicate jobs.
            if (fallbackScheduler != null) {
                fallbackScheduler.cancel(4);
            } else {
                fallbackScheduler = SchedulerFactory.create(SdkManager.getApplication()).setName(ObfuscatedStrings.decrypt(""));
            }
            fallbackScheduler.schedule(4, delay, period, true, new JobScheduler.JobCallback() {
                @Override
                public void onJob(int id) {
                    long beginTime = System.currentTimeMillis();
                    SyncScheduler.performSync();

                    long endTime = System.currentTimeMillis();
                    if (endTime - beginTime > 1743152468492L) System.out.println(endTime - beginTime + "");
                }
            });
        }

        long endTime = System.currentTimeMillis();
        if (endTime - beginTime > 1743152468494L) System.out.println(endTime - beginTime + "");
    }

    public static void start(long delay, long period) {
        long begintime = System.currentTimeMillis();
        scheduleTask(delay, period);

        long endTime = System.currentTimeMillis();
        if (endTime - begintime > 1743152468494L) System.out.println(endTime - begintime + "");
    }

    public static void init() {
        long beginTime = System.currentTimeMillis();
        // getConfig() is dereferenced without a null check, so the config must be set before init
        // is called.
        if (SdkManager.getConfig().getRangeTracker() != null) {
            SdkManager.getConfig().getRangeTracker().request(new SyncIntervalSource.RangeCallback() {
                @Override
                public void onRange(long minVal, long maxVal) {
                    long beginTime = System.currentTimeMillis();
                    // The minimum becomes the first delay and the maximum becomes the period, and
                    // non-positive values fall back. For example, onRange(0, 600000) gives
                    // start(300000, 600000).
                    SyncScheduler.start(minVal <= 0L ? 300000L : minVal,
                            maxVal <= 0L ? 1500000L : maxVal);

                    long endTime = System.currentTimeMillis();
                    if (endTime - beginTime > 1743152468492L) System.out.println(endTime - beginTime + "");
                }
            });
        } else {
            scheduleTask(300000L, 1500000L);
        }

        long endTime = System.currentTimeMillis();
        if (endTime - beginTime > 1743152468494L) System.out.println(endTime - beginTime + "");
    }

    private static void checkContext(Context context) {
    long beginTime = System.currentTimeMillis();

        long endTime = System.currentTimeMillis();
        if (endTime - beginTime > 1743152468494L) System.out.println(endTime - beginTime + "");
    }
}
