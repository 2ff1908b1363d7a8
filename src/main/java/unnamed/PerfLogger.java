/*
 * Exposes one static log entry point that takes a waterfall execution context, an index and a
 * phase name.
 */
package unnamed;

public final class PerfLogger {
    public static void log(AdWaterfall.ExecutionContext context, int index, String phase) {
        long startTime = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743152468364L) {
            System.out.println(duration + "ms)");
        }
    }
}
