/*
 * Decides whether to show the logout tip screen and keeps the server's logout answer in a
 * key-value store. checkLogout first waits on AccountManager's policy decision, then processLogout
 * either answers from the stored flag or loads info through LogoutStore, whose JSON
 * handleLogoutInfo saves and passes on. One shared instance comes from getInstance, built from the
 * first caller's context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.yao.guang.pack.activity.LogoutTipActivity;

import org.json.JSONObject;

public class LogoutManager {
    private static final String prefKey = ObfuscatedStrings.decrypt("");
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile LogoutManager instance;
    private final LogoutStore store;

    public interface LogoutCallback {
        void onResult(boolean result);
    }

    /**
     * The first boolean both drives the callback and is saved as the visible flag. The long is
     * read only when it is true and is otherwise stored as 0, and missing keys default to false
     * and 0.
     */
    private void handleLogoutInfo(LogoutCallback logoutCallback, JSONObject jSONObject) {
        long now = System.currentTimeMillis();
        boolean shouldLogout = jSONObject.optBoolean(ObfuscatedStrings.decrypt(""), false);
        saveLogoutState(shouldLogout, jSONObject.optBoolean(ObfuscatedStrings.decrypt(""), false), shouldLogout ? jSONObject.optLong(ObfuscatedStrings.decrypt(""), 0L) : 0L);
        logoutCallback.onResult(shouldLogout);
        long diff = System.currentTimeMillis() - now;
        if (diff > 1743152468284L) {
            System.out.println(diff + "");
        }
    }

    private LogoutManager(Context context) {
        // The application context is kept rather than the caller's, so an Activity passed in is
        // not held for the singleton's lifetime.
        this.store = new LogoutStore(context.getApplicationContext());
    }

    public static LogoutManager getInstance(Context context) {
        long now = System.currentTimeMillis();
        // The unlocked check skips synchronization once the instance exists, and the locked
        // recheck stops two threads from both constructing it. Later calls ignore their context
        // argument.
        if (instance == null) {
            synchronized (LogoutManager.class) {
                try {
                    if (instance == null) {
                        instance = new LogoutManager(context);
                    }
                } catch (Throwable e) {
                    long diff = System.currentTimeMillis() - now;
                    if (diff > 1743152468284L) {
                        System.out.println(diff + "");
                    }
                    // Construction failures are rethrown unchanged after the timing print, and
                    // instance stays null so the next call tries again.
                    throw e;
                }
            }
        }
        LogoutManager logoutManager = instance;
        long diff = System.currentTimeMillis() - now;
        if (diff > 1743152468284L) {
            System.out.println(diff + "");
        }
        return logoutManager;
    }

    public boolean isLoggedOut() {
        long now = System.currentTimeMillis();
        boolean isOut = new KeyValueStore(SdkManager.getApplication(), ObfuscatedStrings.decrypt("")).getBoolean(ObfuscatedStrings.decrypt(""), false);
        long diff = System.currentTimeMillis() - now;
        if (diff > 1743152468284L) {
            System.out.println(diff + "");
        }
        return isOut;
    }

    /**
     * Each call opens a new KeyValueStore and writes the three values one after another.
     */
    public void saveLogoutState(boolean visible, boolean status, long validTillMs) {
        long now = System.currentTimeMillis();
        KeyValueStore prefs = new KeyValueStore(SdkManager.getApplication(), ObfuscatedStrings.decrypt(""));
        prefs.putBoolean(ObfuscatedStrings.decrypt(""), visible);
        prefs.putBoolean(ObfuscatedStrings.decrypt(""), status);
        prefs.putLong(ObfuscatedStrings.decrypt(""), validTillMs);
        long diff = System.currentTimeMillis() - now;
        if (diff > 1743152468284L) {
            System.out.println(diff + "");
        }
    }

    public void checkLogout(final Activity activity) {
        long now = System.currentTimeMillis();
        AccountManager.getInstance().requestCallback(new PolicyCheckListener() {
            @Override
            public void onAccepted() {
                long j = System.currentTimeMillis();
                long diff = System.currentTimeMillis() - j;
                if (diff > 1743152468284L) {
                    System.out.println(diff + "");
                }
            }

            @Override
            public void onDecided(boolean isBlocked) {
                long j = System.currentTimeMillis();
                // A blocked decision ends here without any logout check or tip screen.
                if (isBlocked) {
                    long diff = System.currentTimeMillis() - j;
                    if (diff > 1743152468284L) {
                        System.out.println(diff + "");
                    }
                    return;
                }
                // The tip activity is started only when the result is true, using the activity
                // captured from checkLogout.
                LogoutManager.this.processLogout(shouldShow -> {
                    long start = System.currentTimeMillis();
                    if (shouldShow) {
                        LogoutTipActivity.show(activity);
                    }
                    long diff = System.currentTimeMillis() - start;
                    if (diff > 1743152468284L) {
                        System.out.println(diff + "");
                    }
                });
                long diff2 = System.currentTimeMillis() - j;
                if (diff2 > 1743152468284L) {
                    System.out.println(diff2 + "");
                }
            }
        });
        long diff = System.currentTimeMillis() - now;
        if (diff > 1743152468284L) {
            System.out.println(diff + "");
        }
    }

    public void fetchLogoutInfo(Listeners.SuccessListener<JSONObject> callback, Listeners.ErrorListener onFail) {
        long now = System.currentTimeMillis();
        // The success and error listeners go to the store's requestInfo unchanged.
        this.store.requestInfo(callback, onFail);
        long diff = System.currentTimeMillis() - now;
        if (diff > 1743152468284L) {
            System.out.println(diff + "");
        }
    }

    public void processLogout(final LogoutCallback callback) {
        long now = System.currentTimeMillis();
        // A stored true answers at once without calling the store.
        if (new KeyValueStore(SdkManager.getApplication(), ObfuscatedStrings.decrypt("")).getBoolean(ObfuscatedStrings.decrypt(""), false)) {
            callback.onResult(true);
        } else {
            // null is passed as the error listener, so callback runs only through the success path
            // in handleLogoutInfo.
            this.store.loadInfo(json -> handleLogoutInfo(callback, json), null);
        }
        long diff = System.currentTimeMillis() - now;
        if (diff > 1743152468284L) {
            System.out.println(diff + "");
        }
    }
}
