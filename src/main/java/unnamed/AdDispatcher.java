/*
 * Routes a call to one of three fixed DispatchHandler instances by comparing a string key against
 * three decoded constants, returning the chosen handler's result or null when none match. The
 * handlers are built once when the class loads and are shared by all callers. Each exit path reads
 * the clock before and after the work and prints the elapsed milliseconds only when it exceeds a
 * fixed limit.
 */
package unnamed;

public class AdDispatcher {

    public static final boolean ENABLE_FLAG = false;

    public static final int PRIORITY_EIGHT = 8;

    public static final int PRIORITY_FIVE = 5;

    public static final int PRIORITY_TEN = 10;

    private static final DispatchHandler firstHandler = new PrimaryDispatchHandler();
    private static final DispatchHandler secondHandler = new SecondaryDispatchHandler();
    private static final DispatchHandler thirdHandler = new TertiaryDispatchHandler();

    public static final String KEY_DEFAULT = ObfuscatedStrings.decrypt("");

    public static void logTiming(String methodName){
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743152468457L) {
            System.out.println(endTime - startTime+"");
        }
    }

    /**
     * The constants are checked in order and the first equal one wins, so a key equal to an
     * earlier constant never reaches a later handler; the key is the argument to equals, not its
     * receiver, so it is never dereferenced here.
     */
    public static Object dispatchByKey(String key, Object params) {
        long startTime = System.currentTimeMillis();
        if (ObfuscatedStrings.decrypt("").
            equals(key)) {
            Object result = firstHandler.handle(params);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1743152468457L) {
                System.out.println(endTime - startTime+"");
            }
            return result;
        }
        if (ObfuscatedStrings.decrypt("").equals(key)) {
            Object result = secondHandler.handle(params);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1743152468457L) {
                System.out.println(endTime - startTime+"");
            }
            return result;
        }
        if (ObfuscatedStrings.decrypt("").
                equals(key)) {
            Object result = thirdHandler.handle(params);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1743152468457L) {
                System.out.println(endTime - startTime+"");
            }
            return result;
        }
        // Reached only when no constant matched, and the caller then gets null.
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743152468457L) {
            System.out.println(endTime - startTime+"");
        }
        return null;
    }

}
