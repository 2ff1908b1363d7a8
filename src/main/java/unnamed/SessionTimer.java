/*
 * Keeps the gap between the server clock and the device clock, so getCurrentTime reports server
 * time.
 */
package unnamed;

/** 以服务端时间为准的当前时间：记下服务端时间与本机时间之差 */
public final class SessionTimer {
    private static long offset;

    public static long getCurrentTime() {
        return System.currentTimeMillis() + offset;
    }

    public static void setTimeStamp(long serverTime) {
        // Zero or negative stamps are ignored. A server 1000 ms ahead gives offset 1000, which
        // every later read adds.
        if (serverTime > 0) {
            offset = serverTime - System.currentTimeMillis();
        }
    }
}
