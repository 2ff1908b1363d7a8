/*
 * Measures elapsed wall-clock milliseconds from a stored start time, which start and lap reset.
 */
package unnamed;

public class StopWatch {

    private long startTime;


    public StopWatch() {
        this(true);
    }


    public StopWatch(final boolean isStart) {
        if (isStart) {
            start();
        }
    }


    public long getStartTime() {
        return startTime;
    }


    public long start() {
        return (this.startTime = System.currentTimeMillis());
    }


    /**
     * If the watch was built unstarted and start was never called, startTime is 0, so this returns
     * the current epoch time.
     */
    public long getElapsed() {
        return (System.currentTimeMillis() - startTime);
    }


    /**
     * Returns the time since the last start or lap and restarts from now; for example, a start at
     * 1000 and a lap at 1250 returns 250 and makes 1250 the new start.
     */
    public long lap() {
        long now = System.currentTimeMillis();
        long ret = now - this.startTime;
        this.startTime = now;
        return ret;
    }

}
