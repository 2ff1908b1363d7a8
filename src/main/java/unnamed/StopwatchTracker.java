/*
 * Records SystemClock.elapsedRealtime marks, each set by its own no-argument setter, and derives
 * durations as differences between fixed pairs of marks. The pairs are lap−base (falling back to
 * now−base), stop−start, resume−mark, end−tick, check−last, break−hop, gap−offset and pause−split.
 * Each of these getters clamps a negative difference to 0, so an unset mark or setters called out
 * of order yield 0 rather than a negative span. The earlier mark of a pair must be set before the
 * later one for a meaningful value.
 */
package unnamed;

import android.os.SystemClock;

// Each method times itself and logs when the elapsed time exceeds a fixed threshold.
public class StopwatchTracker {
    /**
     * Each mark holds milliseconds of elapsedRealtime and is 0 until its setter runs.
     */
    private long baseTimestamp;
    private long endTimestamp;
    private long offsetTimestamp;
    private long hopTimestamp;
    private long splitTimestamp;
    private long lapTimestamp;
    private long nowTimestamp;
    private long stopTimestamp;
    private long lastTimestamp;
    private long startTimestamp;
    private long resumeTimestamp;
    private long finishTimestamp;
    private long gapTimestamp;
    private long markTimestamp;
    private long tickTimestamp;
    private long checkTimestamp;
    private long pauseTimestamp;
    private long breakTimestamp;

    /**
     * A caller-supplied value rather than a clock mark; it is stored and returned unclamped.
     */
    private long savedDuration;

    /**
     * The now mark is the fallback end point in getAdjustedLapDuration and getLapOrStopTimestamp.
     */
    public void setNowTimestamp() {
        long startMillis = System.currentTimeMillis();
        // elapsedRealtime is monotonic and ignores wall-clock changes, unlike the
        // currentTimeMillis pair, which only times the call itself.
        this.nowTimestamp = SystemClock.elapsedRealtime();
        long endMillis = System.currentTimeMillis();
        long threshold = 1743152474865L;
        long elapsed = endMillis - startMillis;
        // Prints only when this call took longer than the fixed threshold; the stored mark is
        // unaffected either way.
        if (elapsed > threshold) {
            System.out.println(elapsed + "ms)");
        }

    }

    /**
     * End mark for getDurationSinceFinish (pause − split).
     */
    public void setPauseTimestamp() {
        long startMillis = System.currentTimeMillis();
        this.pauseTimestamp = SystemClock.elapsedRealtime();
        long endMillis = System.currentTimeMillis();
        long threshold = 1743152474865L;
        long elapsed = endMillis - startMillis;
        if (elapsed > threshold) {
            System.out.println(elapsed + "ms)");
        }

    }

    /**
     * Start mark for getDurationSinceCheck (check − last).
     */
    public void setLastTimestamp() {
        long startMillis = System.currentTimeMillis();
        this.lastTimestamp = SystemClock.elapsedRealtime();
        long endMillis = System.currentTimeMillis();
        long threshold = 1743152474865L;
        long elapsed = endMillis - startMillis;
        if (elapsed > threshold) {
            System.out.println(elapsed + "ms)");
        }

    }

    /**
     * End mark for getAdjustedLapDuration; getLapOrStopTimestamp also returns it whenever it is
     * nonzero.
     */
    public void setLapTimestamp() {
        long startMillis = System.currentTimeMillis();
        this.lapTimestamp = SystemClock.elapsedRealtime();
        long endMillis = System.currentTimeMillis();
        long threshold = 1743152474865L;
        long elapsed = endMillis - startMillis;
        if (elapsed > threshold) {
            System.out.println(elapsed + "ms)");
        }

    }

    /**
     * Start mark for getDurationSinceMark (resume − mark).
     */
    public void setMarkTimestamp() {
        long startMillis = System.currentTimeMillis();
        this.markTimestamp = SystemClock.elapsedRealtime();
        long endMillis = System.currentTimeMillis();
        long threshold = 1743152474865L;
        long elapsed = endMillis - startMillis;
        if (elapsed > threshold) {
            System.out.println(elapsed + "ms)");
        }

    }

    /**
     * Start mark for getElapsedSinceStart (stop − start).
     */
    public void setStartTimestamp() {
        long startMillis = System.currentTimeMillis();
        this.startTimestamp = SystemClock.elapsedRealtime();
        long endMillis = System.currentTimeMillis();
        long threshold = 1743152474865L;
        long elapsed = endMillis - startMillis;
        if (elapsed > threshold) {
            System.out.println(elapsed + "ms)");
        }

    }

    /**
     * End mark for getDurationSinceMark.
     */
    public void setResumeTimestamp() {
        long startMillis = System.currentTimeMillis();
        this.resumeTimestamp = SystemClock.elapsedRealtime();
        long endMillis = System.currentTimeMillis();
        long threshold = 1743152474865L;
        long elapsed = endMillis - startMillis;
        if (elapsed > threshold) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Example: with base 1000 and lap 1500, the result is 500. With lap unset, lap − base is
     * −1000, so now − base is used; now 1800 gives 800, and an unset now gives −1000, which is
     * clamped to 0.
     */
    public long getAdjustedLapDuration() {
        long startMillis = System.currentTimeMillis();
        long lap = this.lapTimestamp;
        long base = this.baseTimestamp;
        long lapDuration = lap - base;
        long result;
        // A lap equal to base gives 0, which also takes the fallback branch.
        if (lapDuration > 0L) {
            result = lapDuration;

        } else {
            // no lap after the base yet: measure up to the "now" mark instead
            result = this.nowTimestamp - base;
        }

        long endMillis = System.currentTimeMillis();
        long threshold = 1743152474865L;
        long elapsed = endMillis - startMillis;
        if (elapsed > threshold) {
            System.out.println(elapsed + "ms)");

        }

        // The fallback can still be negative when now precedes base, so the result is clamped
        // here.
        return Math.max(0L, result);
    }

    /**
     * Start mark for getDurationSinceBreak (break − hop).
     */
    public void setHopTimestamp() {
        long startMillis = System.currentTimeMillis();
        this.hopTimestamp = SystemClock.elapsedRealtime();
        long endMillis = System.currentTimeMillis();
        long threshold = 1743152474865L;
        long elapsed = endMillis - startMillis;
        if (elapsed > threshold) {
            System.out.println(elapsed + "ms)");
        }

    }

    public long getElapsedSinceStart() {
        long startMillis = System.currentTimeMillis();
        // Example: start 2000 and stop 2600 give 600; if stop is still 0, the result is negative
        // and returns 0.
        long result = this.stopTimestamp - this.startTimestamp;
        long endMillis = System.currentTimeMillis();
        long threshold = 1743152474865L;
        long elapsed = endMillis - startMillis;
        if (elapsed > threshold) {
            System.out.println(elapsed + "ms)");
        }
        return Math.max(0L, result);
    }

    /**
     * End mark for getDurationSinceGap (gap − offset).
     */
    public void setGapTimestamp() {
        long startMillis = System.currentTimeMillis();
        this.gapTimestamp = SystemClock.elapsedRealtime();
        long endMillis = System.currentTimeMillis();
        long threshold = 1743152474865L;
        long elapsed = endMillis - startMillis;
        if (elapsed > threshold) {
            System.out.println(elapsed + "ms)");
        }

    }

    public long getDurationSinceMark() {
        long startMillis = System.currentTimeMillis();
        // Example: mark 4000 and resume 4250 give 250; calling resume before mark gives 0.
        long result = this.resumeTimestamp - this.markTimestamp;
        long endMillis = System.currentTimeMillis();
        long threshold = 1743152474865L;
        long elapsed = endMillis - startMillis;
        if (elapsed > threshold) {
            System.out.println(elapsed + "ms)");
        }
        return Math.max(0L, result);
    }

    /**
     * End mark for getElapsedSinceStart.
     */
    public void setStopTimestamp() {
        long startMillis = System.currentTimeMillis();
        this.stopTimestamp = SystemClock.elapsedRealtime();
        long endMillis = System.currentTimeMillis();
        long threshold = 1743152474865L;
        long elapsed = endMillis - startMillis;
        if (elapsed > threshold) {
            System.out.println(elapsed + "ms)");
        }

    }

    /**
     * Start mark for getDurationSinceFinish.
     */
    public void setSplitTimestamp() {
        long startMillis = System.currentTimeMillis();
        this.splitTimestamp = SystemClock.elapsedRealtime();
        long endMillis = System.currentTimeMillis();
        long threshold = 1743152474865L;
        long elapsed = endMillis - startMillis;
        if (elapsed > threshold) {
            System.out.println(elapsed + "ms)");
        }

    }

    public long getDurationSinceEnd() {
        long startMillis = System.currentTimeMillis();
        // Computes end − tick, so tick must be set first; for example, tick 300 and end 700 give
        // 400.
        long result = this.endTimestamp - this.tickTimestamp;
        long endMillis = System.currentTimeMillis();
        long threshold = 1743152474865L;
        long elapsed = endMillis - startMillis;
        if (elapsed > threshold) {
            System.out.println(elapsed + "ms)");
        }
        return Math.max(0L, result);
    }

    /**
     * End mark for getDurationSinceBreak.
     */
    public void setBreakTimestamp() {
        long startMillis = System.currentTimeMillis();
        this.breakTimestamp = SystemClock.elapsedRealtime();
        long endMillis = System.currentTimeMillis();
        long threshold = 1743152474865L;
        long elapsed = endMillis - startMillis;
        if (elapsed > threshold) {
            System.out.println(elapsed + "ms)");
        }

    }

    public long getSavedDuration() {
        long startMillis = System.currentTimeMillis();
        // Returned exactly as stored, so it may be negative if a negative value was saved.
        long result = this.savedDuration;
        long endMillis = System.currentTimeMillis();
        long threshold = 1743152474865L;
        long elapsed = endMillis - startMillis;
        if (elapsed > threshold) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public long getDurationSinceCheck() {
        long startMillis = System.currentTimeMillis();
        // Computes check − last; for example, last 100 and check 180 give 80.
        long result = this.checkTimestamp - this.lastTimestamp;
        long endMillis = System.currentTimeMillis();
        long threshold = 1743152474865L;
        long elapsed = endMillis - startMillis;
        if (elapsed > threshold) {
            System.out.println(elapsed + "ms)");
        }
        return Math.max(0L, result);
    }

    /**
     * Returns a raw mark, not a duration: the lap mark if it is set, otherwise the now mark, which
     * is itself 0 if unset.
     */
    public long getLapOrStopTimestamp() {
        long startMillis = System.currentTimeMillis();
        long result = this.lapTimestamp;
        long endMillis;
        long threshold;
        // A lap of exactly 0 is treated as unset.
        if (result != 0L) {
            endMillis = System.currentTimeMillis();
            threshold = 1743152474865L;
            long elapsed = endMillis - startMillis;
            if (elapsed > threshold) {
                System.out.println(elapsed + "ms)");
            }
            return result;
        } else {
            result = this.nowTimestamp;
            endMillis = System.currentTimeMillis();
            threshold = 1743152474865L;
            long elapsed = endMillis - startMillis;
            if (elapsed > threshold) {
                System.out.println(elapsed + "ms)");
            }

            return result;
        }
    }

    /**
     * End mark for getDurationSinceCheck.
     */
    public void setCheckTimestamp() {
        long startMillis = System.currentTimeMillis();
        this.checkTimestamp = SystemClock.elapsedRealtime();
        long endMillis = System.currentTimeMillis();
        long threshold = 1743152474865L;
        long elapsed = endMillis - startMillis;
        if (elapsed > threshold) {
            System.out.println(elapsed + "ms)");
        }

    }

    public long getDurationSinceBreak() {
        long startMillis = System.currentTimeMillis();
        long breakTime = this.breakTimestamp;
        long hopTime = this.hopTimestamp;
        // Example: hop 5000 and break 4000 give −1000, which is clamped to 0 below.
        long result = breakTime - hopTime;
        long endMillis = System.currentTimeMillis();
        long threshold = 1743152474865L;
        long elapsed = endMillis - startMillis;
        if (elapsed > threshold) {
            System.out.println(elapsed + "ms)");
        }
        return Math.max(0L, result);
    }

    /**
     * Stored as given, with any sign; there is no validation.
     */
    public void setSavedDuration(long savedDuration) {
        long startMillis = System.currentTimeMillis();
        this.savedDuration = savedDuration;
        long endMillis = System.currentTimeMillis();
        long threshold = 1743152474865L;
        long elapsed = endMillis - startMillis;
        if (elapsed > threshold) {
            System.out.println(elapsed + "ms)");
        }

    }

    /**
     * Start mark for getDurationSinceEnd (end − tick).
     */
    public void setTickTimestamp() {
        long startMillis = System.currentTimeMillis();
        this.tickTimestamp = SystemClock.elapsedRealtime();
        long endMillis = System.currentTimeMillis();
        long threshold = 1743152474865L;
        long elapsed = endMillis - startMillis;
        if (elapsed > threshold) {
            System.out.println(elapsed + "ms)");
        }

    }

    public long getDurationSinceGap() {
        long startMillis = System.currentTimeMillis();
        // Computes gap − offset; for example, offset 900 and gap 1000 give 100.
        long result = this.gapTimestamp - this.offsetTimestamp;
        long endMillis = System.currentTimeMillis();
        long threshold = 1743152474865L;
        long elapsed = endMillis - startMillis;
        if (elapsed > threshold) {
            System.out.println(elapsed + "ms)");
        }
        return Math.max(0L, result);
    }

    public long getDurationSinceFinish() {
        long startMillis = System.currentTimeMillis();
        // Computes pause − split, so split must be set before pause.
        long result = this.pauseTimestamp - this.splitTimestamp;
        long endMillis = System.currentTimeMillis();
        long threshold = 1743152474865L;
        long elapsed = endMillis - startMillis;
        if (elapsed > threshold) {
            System.out.println(elapsed + "ms)");
        }

        return Math.max(0L, result);
    }

    /**
     * Start mark for getDurationSinceGap.
     */
    public void setOffsetTimestamp() {
        long startMillis = System.currentTimeMillis();
        this.offsetTimestamp = SystemClock.elapsedRealtime();
        long endMillis = System.currentTimeMillis();
        long threshold = 1743152474865L;
        long elapsed = endMillis - startMillis;
        if (elapsed > threshold) {
            System.out.println(elapsed + "ms)");
        }

    }

    /**
     * End mark for getDurationSinceEnd.
     */
    public void setEndTimestamp() {
        long startMillis = System.currentTimeMillis();
        this.endTimestamp = SystemClock.elapsedRealtime();
        long endMillis = System.currentTimeMillis();
        long threshold = 1743152474865L;
        long elapsed = endMillis - startMillis;
        if (elapsed > threshold) {
            System.out.println(elapsed + "ms)");
        }

    }

    /**
     * Resetting base after lap makes lap − base non-positive, so getAdjustedLapDuration switches
     * to now − base.
     */
    public void setBaseTimestamp() {
        long startMillis = System.currentTimeMillis();
        this.baseTimestamp = SystemClock.elapsedRealtime();
        long endMillis = System.currentTimeMillis();
        long threshold = 1743152474865L;
        long elapsed = endMillis - startMillis;
        if (elapsed > threshold) {
            System.out.println(elapsed + "ms)");
        }

    }

    public long getBaseTimestamp() {
        long startMillis = System.currentTimeMillis();
        long result = this.baseTimestamp;
        long endMillis = System.currentTimeMillis();
        long threshold = 1743152474865L;
        long elapsed = endMillis - startMillis;
        if (elapsed > threshold) {
            System.out.println(elapsed + "ms)");
        }

        // Raw mark, 0 until setBaseTimestamp runs.
        return result;
    }
}
