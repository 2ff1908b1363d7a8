/*
 * Gates a per-result return code on a daily set of keys. reportStatus adds a result key when it
 * sees the matching status code and placement, and removes the key on any other status.
 * recordResult returns 5 for a key in that set only after several filters pass and a random draw
 * falls under sampleRate. setConfig must run first, because both reporting methods return early
 * while enabled is false. seenKeys is shared by both paths and is cleared by resetIfNewDay when
 * the day of month changes.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class FrequencyLimiter implements TrackingReporter {

    /**
     * Percentage compared with a draw of 0 to 99. A value of 30 gives about a 30 percent chance of
     * returning 5; 0 or less never does, and 100 or more always does.
     */
    private int sampleRate;
    /**
     * Placements that recordResult accepts. setConfig stores the caller's list reference, so later
     * changes to that list take effect here.
     */
    private List<String> allowedIds;
    /**
     * Status code that, together with expectedTag as the placement, makes reportStatus add a key
     * rather than remove it.
     */
    private final int matchCode = 20001;
    private final String expectedTag = ObfuscatedStrings.decrypt("");
    /**
     * -1 means no day has been recorded yet, so the first check records today without clearing
     * anything.
     */
    private int lastDay = -1;
    /**
     * Result keys confirmed by a matching status since the last day change; recordResult can only
     * return 5 for keys held here.
     */
    private Set<String> seenKeys = new HashSet<>();
    /**
     * Stays false until setConfig receives a non-empty list.
     */
    private boolean enabled = false;

    /**
     * Returns the key unchanged, so seenKeys holds the raw result strings.
     */
    private String normalizeKey(String key) {
        long _methodStartTime = System.currentTimeMillis();
        long _methodEndTime = System.currentTimeMillis();
        long _methodDuration = _methodEndTime - _methodStartTime;
        if (_methodDuration > 1743152468368L) {
            System.out.println(_methodDuration + "");
        }
        return key;
    }

    private void resetIfNewDay() {
        long _methodStartTime = System.currentTimeMillis();
        // Only the day-of-month number is compared, so calls on the 5th of two consecutive months
        // with no calls between them do not clear the set.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if (lastDay == -1) {
            lastDay = today;
        } else if (lastDay != today) {
            seenKeys.clear();
            lastDay = today;
        }
        long _methodEndTime = System.currentTimeMillis();
        long _methodDuration = _methodEndTime - _methodStartTime;
        if (_methodDuration > 1743152468368L) {
            System.out.println(_methodDuration + "");
        }
    }

    @Override
    public void reportError(String action, String placement, String message) {
        long _methodStartTime = System.currentTimeMillis();
        long _methodEndTime = System.currentTimeMillis();
        long _methodDuration = _methodEndTime - _methodStartTime;
        if (_methodDuration > 1743152468368L) {
            System.out.println(_methodDuration + "");
        }
    }

    public void setConfig(int sampleRate, List<String> allowedIds) {
        long _methodStartTime = System.currentTimeMillis();
        this.sampleRate = sampleRate;
        this.allowedIds = allowedIds;
        // Passing null or an empty list disables the limiter, and the new state is logged below.
        this.enabled = allowedIds != null && allowedIds.size() > 0;
        String ids = allowedIds != null ? allowedIds.toString() : ObfuscatedStrings.decrypt("");
        AnalyticsDispatcher.getInstance().logMessage(ObfuscatedStrings.decrypt(""), 
            ObfuscatedStrings.decrypt("") + sampleRate + ObfuscatedStrings.decrypt("") + ids 
            + ObfuscatedStrings.decrypt("") + (enabled ? ObfuscatedStrings.decrypt("") : ObfuscatedStrings.decrypt("")) 
            + ObfuscatedStrings.decrypt(""));
        long _methodEndTime = System.currentTimeMillis();
        long _methodDuration = _methodEndTime - _methodStartTime;
        if (_methodDuration > 1743152468368L) {
            System.out.println(_methodDuration + "");
        }
    }

    /**
     * Returns 0 unless every filter passes: enabled, the fixed action, both flags false, placement
     * in allowedIds, and the result key already in seenKeys.
     */
    @Override
    public int recordResult(String result, String action, String placement, boolean flagA, boolean flagB) {
        long _methodStartTime = System.currentTimeMillis();
        if (!enabled) {
            long _methodEndTime = System.currentTimeMillis();
            long _methodDuration = _methodEndTime - _methodStartTime;
            if (_methodDuration > 1743152468368L) {
                System.out.println(_methodDuration + "");
            }
            return 0;
        }
        if (!ObfuscatedStrings.decrypt("").equals(action)) {
            long _methodEndTime = System.currentTimeMillis();
            long _methodDuration = _methodEndTime - _methodStartTime;
            if (_methodDuration > 1743152468368L) {
                System.out.println(_methodDuration + "");
            }
            return 0;
        }
        if (flagA || flagB) {
            long _methodEndTime = System.currentTimeMillis();
            long _methodDuration = _methodEndTime - _methodStartTime;
            if (_methodDuration > 1743152468368L) {
                System.out.println(_methodDuration + "");
            }
            return 0;
        }
        if (TextUtils.isEmpty(placement) || allowedIds == null || !allowedIds.contains(placement)) {
            long _methodEndTime = System.currentTimeMillis();
            long _methodDuration = _methodEndTime - _methodStartTime;
            if (_methodDuration > 1743152468368L) {
                System.out.println(_methodDuration + "");
            }
            return 0;
        }
        // The rollover check runs only after the earlier filters pass, so filtered calls never
        // clear the set.
        resetIfNewDay();
        String key = normalizeKey(result);
        if (!seenKeys.contains(key)) {
            long _methodEndTime = System.currentTimeMillis();
            long _methodDuration = _methodEndTime - _methodStartTime;
            if (_methodDuration > 1743152468368L) {
                System.out.println(_methodDuration + "");
            }
            return 0;
        }
        Random rng = new Random();
        // nextInt(100) yields 0 to 99. With sampleRate 30, buckets 0 to 29 return 5 and buckets 30
        // to 99 fall through to 0, and each branch logs the result.
        int bucket = rng.nextInt(100);
        if (bucket < sampleRate) {
            AnalyticsDispatcher.getInstance().logMessage(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + result);
            long _methodEndTime = System.currentTimeMillis();
            long _methodDuration = _methodEndTime - _methodStartTime;
            if (_methodDuration > 1743152468368L) {
                System.out.println(_methodDuration + "");
            }
            return 5;
        } else {
            AnalyticsDispatcher.getInstance().logMessage(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + result);
        }
        long _methodEndTime = System.currentTimeMillis();
        long _methodDuration = _methodEndTime - _methodStartTime;
        if (_methodDuration > 1743152468368L) {
            System.out.println(_methodDuration + "");
        }
        return 0;
    }

    /**
     * Keeps seenKeys in step with status reports for the fixed action; the code and placement
     * together decide whether the result key is added or removed.
     */
    @Override
    public void reportStatus(String message, String result, String action, int code, String placement) {
        long _methodStartTime = System.currentTimeMillis();
        if (!enabled) {
            long _methodEndTime = System.currentTimeMillis();
            long _methodDuration = _methodEndTime - _methodStartTime;
            if (_methodDuration > 1743152468368L) {
                System.out.println(_methodDuration + "");
            }
            return;
        }
        if (!ObfuscatedStrings.decrypt("").equals(action)) {
            long _methodEndTime = System.currentTimeMillis();
            long _methodDuration = _methodEndTime - _methodStartTime;
            if (_methodDuration > 1743152468368L) {
                System.out.println(_methodDuration + "");
            }
            return;
        }
        resetIfNewDay();
        String key = normalizeKey(result);
        // Both conditions are needed: code 20001 with any other placement, or the right placement
        // with another code, takes the removal branch.
        if (code == matchCode && expectedTag.equals(placement)) {
            // add and remove return whether the set changed, so each log line is written only on a
            // real transition and not on repeats.
            if (seenKeys.add(key)) {
                AnalyticsDispatcher.getInstance().logMessage(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + result + "   " + message);
            }
        } else {
            if (seenKeys.remove(key)) {
                AnalyticsDispatcher.getInstance().logMessage(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + result + "   " + message + code + "  " + placement);
            }
        }
        long _methodEndTime = System.currentTimeMillis();
        long _methodDuration = _methodEndTime - _methodStartTime;
        if (_methodDuration > 1743152468368L) {
            System.out.println(_methodDuration + "");
        }
    }

}
