/*
 * Measures how long the user stays in the app from one named activity onward and keeps a per-day
 * session count in a KeyValueStore. Lifecycle callbacks drive it. The first start of the tracked
 * activity creates an IdleTimer that runs FlushTask, later starts set or read startTime, and
 * onActivityEvent with code 0 marks the session started and stops the timer. Each FlushTask run
 * computes the elapsed time, persists the counters and hands a UsageEvent to TaskExecutor. It then
 * queues flushTask on TaskExecutor2, which resets the clock; the counters and timestamps are plain
 * fields shared by all these paths.
 */
package unnamed;

import android.app.Activity;

import java.util.Calendar;

public class SessionTracker {
    public static final String EVENT_NAME = ObfuscatedStrings.decrypt("");
    /**
     * Same values, 60 000 and 180 000 ms, as the two durations onActivityStarted passes to
     * IdleTimer.start.
     */
    private static final int IDLE_DELAY_MS = 60000;
    private static final int TIMEOUT_MAX_MS = 180000;
    public static final String KEY_SESSION = ObfuscatedStrings.decrypt("");
    public static final String KEY_COUNT = ObfuscatedStrings.decrypt("");

    /**
     * Sessions counted for the day stored in lastDay, which holds a Calendar DAY_OF_YEAR value
     * from 1 to 366.
     */
    private int dayCount;
    private int lastDay;
    private final String trackedActivity;
    /**
     * Wall-clock millis when the current measurement began; 0 means none is running, which
     * onActivityStarted checks before starting one.
     */
    private long startTime;
    /**
     * Last measured duration in millis, recomputed from startTime by several callbacks and zeroed
     * by resetSession.
     */
    private long elapsed;
    /**
     * Set when onActivityEvent receives code 0; tells resetSession to clear startTime instead of
     * restarting it.
     */
    private boolean started;
    /**
     * Null until the first start of the tracked activity, then kept; isTimerActive tests only this
     * field.
     */
    private IdleTimer idleTimer;
    private final Runnable flushTask;
    private KeyValueStore prefs;
    /**
     * Empty, so isIgnored finds no match and returns false for every name.
     */
    public static final String[] IGNORED_NAMES = new String[0];

    public SessionTracker(String str) {
        trackedActivity = str;
        // Kept in a field so each FlushTask run submits the same Runnable through getFlushTask.
        flushTask = () -> flushPending();
        startTime = 0L;
        elapsed = 0L;
        started = false;
        // Must run last: it creates prefs, which saveCounters needs, and reads the stored
        // counters.
        loadState();
    }

    /**
     * Persists both counters; depends on prefs created by loadState.
     */
    private void saveCounters() {
        long currentTimeMillis = System.currentTimeMillis();
        prefs.putInt(ObfuscatedStrings.decrypt(""), dayCount);
        prefs.putInt(ObfuscatedStrings.decrypt(""), lastDay);
        long took = System.currentTimeMillis() - currentTimeMillis;
        if (took > 1743152468275L) {
            System.out.println(took + "");
        }
    }

    /**
     * On the same day with z true the count rises, e.g. lastDay 45, today 45, count 3 becomes 4.
     * On any other day the count restarts at 1 and lastDay becomes today, whatever z is. Only the
     * day-of-year number is compared, not the year.
     */
    private void updateDailyCount(boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        // 6 is Calendar.DAY_OF_YEAR
        int i = Calendar.getInstance().get(6);
        if (lastDay == i) {
            if (z) {
                dayCount++;
            }
        } else {
            dayCount = 1;
            lastDay = i;
        }
        long took = System.currentTimeMillis() - currentTimeMillis;
        if (took > 1743152468275L) {
            System.out.println(took + "");
        }
    }

    /**
     * Opens the store on the application context and restores both counters. If the stored day
     * differs from today, the count becomes 0 rather than 1 because no stop has been counted today
     * yet; this reset stays in memory until the next saveCounters.
     */
    private void loadState() {
        long currentTimeMillis = System.currentTimeMillis();
        prefs = new KeyValueStore(SdkManager.getApplication(), ObfuscatedStrings.decrypt(""));
        dayCount = prefs.getInt(ObfuscatedStrings.decrypt(""));
        lastDay = prefs.getInt(ObfuscatedStrings.decrypt(""));
        int i = Calendar.getInstance().get(6);
        if (lastDay != i) {
            dayCount = 0;
            lastDay = i;
        }
        long took = System.currentTimeMillis() - currentTimeMillis;
        if (took > 1743152468275L) {
            System.out.println(took + "");
        }
    }

    private int elapsedSeconds() {
        long currentTimeMillis = System.currentTimeMillis();
        // Integer division truncates, so 59 999 ms gives 59.
        int i = (int) (elapsed / 1000);
        long took = System.currentTimeMillis() - currentTimeMillis;
        if (took > 1743152468276L) {
            System.out.println(took + "");
        }
        return i;
    }

    private long sessionDuration() {
        long currentTimeMillis = System.currentTimeMillis();
        // Measured against startTime as it stands; when startTime is 0, the result equals the
        // current epoch millis.
        long duration = System.currentTimeMillis() - startTime;
        long took = System.currentTimeMillis() - currentTimeMillis;
        if (took > 1743152468276L) {
            System.out.println(took + "");
        }
        return duration;
    }

    private boolean isTrackedActivity(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // Compares the canonical class name with the name given to the constructor, so a subclass
        // of the tracked activity does not match.
        boolean equals = activity.getClass().getCanonicalName().equals(trackedActivity);
        long took = System.currentTimeMillis() - currentTimeMillis;
        if (took > 1743152468276L) {
            System.out.println(took + "");
        }
        return equals;
    }

    /**
     * Static entry point through which FlushTask reaches the private reportSession.
     */
    public static void runReport(SessionTracker tracker) {
        long currentTimeMillis = System.currentTimeMillis();
        tracker.reportSession();
        long took = System.currentTimeMillis() - currentTimeMillis;
        if (took > 1743152468276L) {
            System.out.println(took + "");
        }
    }

    private void flushPending() {
        long currentTimeMillis = System.currentTimeMillis();
        Logger.d(EVENT_NAME, ObfuscatedStrings.decrypt(""));
        resetSession();
        long took = System.currentTimeMillis() - currentTimeMillis;
        if (took > 1743152468276L) {
            System.out.println(took + "");
        }
    }

    /**
     * After a code-0 event, startTime goes to 0 so the next onActivityStarted begins a new
     * measurement. Otherwise the clock restarts now, so the next report covers only the time since
     * this flush. elapsed is zeroed in both cases.
     */
    private void resetSession() {
        long currentTimeMillis = System.currentTimeMillis();
        if (started) {
            started = false;
            startTime = 0L;
        } else {
            startTime = System.currentTimeMillis();
        }
        elapsed = 0L;
        long took = System.currentTimeMillis() - currentTimeMillis;
        if (took > 1743152468276L) {
            System.out.println(took + "");
        }
    }

    private boolean isIgnored(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        String[] strArr = IGNORED_NAMES;
        int length = strArr.length;
        int i = 0;
        while (i < length) {
            // Substring match, so an entry matches any simple name that contains it; the first hit
            // returns true.
            if (str.contains(strArr[i])) {
                long took = System.currentTimeMillis() - currentTimeMillis;
                if (took > 1743152468275L) {
                    System.out.println(took + "");
                }
                return true;
            } else {
                i++;
            }
        }
        long took = System.currentTimeMillis() - currentTimeMillis;
        if (took > 1743152468276L) {
            System.out.println(took + "");
        }
        return false;
    }

    private boolean isTimerActive() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = idleTimer != null;
        long took = System.currentTimeMillis() - currentTimeMillis;
        if (took > 1743152468275L) {
            System.out.println(took + "");
        }
        return z;
    }

    /**
     * Order matters here. elapsed is refreshed first, updateDailyCount(false) only rolls the day
     * over without adding a session, and the counters are saved before the UsageEvent carrying
     * elapsed millis and the day's count goes to TaskExecutor.
     */
    private void reportSession() {
        long currentTimeMillis = System.currentTimeMillis();
        elapsed = sessionDuration();
        updateDailyCount(false);
        saveCounters();
        TaskExecutor.execute(new UsageEvent(elapsed, dayCount));
        long took = System.currentTimeMillis() - currentTimeMillis;
        if (took > 1743152468276L) {
            System.out.println(took + "");
        }
    }

    public static Runnable getFlushTask(SessionTracker tracker) {
        long currentTimeMillis = System.currentTimeMillis();
        Runnable runnable = tracker.flushTask;
        long took = System.currentTimeMillis() - currentTimeMillis;
        if (took > 1743152468276L) {
            System.out.println(took + "");
        }
        return runnable;
    }

    public void onActivityStarted(Activity activity, int i) {
        long currentTimeMillis = System.currentTimeMillis();
        // The timer is created only for the tracked activity, but once it exists every started
        // activity goes on to the checks below.
        if (idleTimer == null && isTrackedActivity(activity)) {
            idleTimer = new IdleTimer();
            // FlushTask is the work the timer is given, with durations of one and three minutes.
            idleTimer.start(new FlushTask(), 60000L, 180000L);
            Logger.d(EVENT_NAME, ObfuscatedStrings.decrypt(""));
        }
        if (isTimerActive()) {
            Logger.d(EVENT_NAME, ObfuscatedStrings.decrypt(""));
            // With a measurement running, only elapsed is refreshed; without one, a non-ignored
            // activity sets startTime to now and resets the timer.
            if (startTime != 0) {
                elapsed = sessionDuration();
                Logger.d(EVENT_NAME, ObfuscatedStrings.decrypt("") + elapsedSeconds() + ObfuscatedStrings.decrypt(""));
            } else {
                String simpleName = activity.getClass().getSimpleName();
                if (isIgnored(simpleName)) {
                    Logger.w(EVENT_NAME, ObfuscatedStrings.decrypt("") + simpleName);
                } else {
                    startTime = System.currentTimeMillis();
                    IdleTimer timer = idleTimer;
                    if (timer != null) {
                        timer.reset();
                    }
                    Logger.d(EVENT_NAME, ObfuscatedStrings.decrypt(""));
                }
            }
        }
        long took = System.currentTimeMillis() - currentTimeMillis;
        if (took > 1743152468275L) {
            System.out.println(took + "");
        }
    }

    public void onActivityStopped(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // Only stops of the tracked activity count. Each adds one session for today, or starts
        // today's count at 1, and is saved at once.
        if (!isTrackedActivity(activity)) {
            long took = System.currentTimeMillis() - currentTimeMillis;
            if (took > 1743152468275L) {
                System.out.println(took + "");
            }
            return;
        }
        updateDailyCount(true);
        saveCounters();
        long took = System.currentTimeMillis() - currentTimeMillis;
        if (took > 1743152468275L) {
            System.out.println(took + "");
        }
    }

    public void onActivityEvent(Activity activity, int i) {
        long currentTimeMillis = System.currentTimeMillis();
        // Nothing happens until the timer exists. Every event refreshes elapsed; code 0 from an
        // ignored activity returns before the final log.
        if (!isTimerActive()) {
            long took = System.currentTimeMillis() - currentTimeMillis;
            if (took > 1743152468275L) {
                System.out.println(took + "");
            }
            return;
        }
        elapsed = sessionDuration();
        if (i == 0) {
            if (isIgnored(activity.getClass().getSimpleName())) {
                Logger.w(EVENT_NAME, ObfuscatedStrings.decrypt("") + activity.getClass().getSimpleName());
                long took = System.currentTimeMillis() - currentTimeMillis;
                if (took > 1743152468275L) {
                    System.out.println(took + "");
                }
                return;
            }
            Logger.d(EVENT_NAME, ObfuscatedStrings.decrypt(""));
            started = true;
            // idleTimer is non-null here because isTimerActive passed above.
            idleTimer.stop();
        }
        Logger.d(EVENT_NAME, ObfuscatedStrings.decrypt("") + elapsedSeconds() + ObfuscatedStrings.decrypt(""));
        long took = System.currentTimeMillis() - currentTimeMillis;
        if (took > 1743152468275L) {
            System.out.println(took + "");
        }
    }

    /**
     * The task the IdleTimer runs. It reports first, so UsageEvent receives elapsed and dayCount
     * by value, and only then submits flushTask to reset the session separately.
     */
    public class FlushTask implements Runnable {
        private FlushTask() {}

        @Override
        public void run() {
            long currentTimeMillis = System.currentTimeMillis();
            SessionTracker.runReport(SessionTracker.this);
            TaskExecutor2.execute(SessionTracker.getFlushTask(SessionTracker.this));
            long took = System.currentTimeMillis() - currentTimeMillis;
            if (took > 1743152468274L) {
                System.out.println(took + "");
            }
        }
    }
}
