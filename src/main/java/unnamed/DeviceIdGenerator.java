/*
 * Atomic counter for the process: the first generate returns 1 and each later call returns the
 * next integer; it starts again when the process restarts.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 本进程内递增的序列号。
 */
public final class DeviceIdGenerator {
    private static final AtomicInteger NEXT = new AtomicInteger();

    private DeviceIdGenerator() {
    }

    public static int generate() {
        return NEXT.incrementAndGet();
    }
}
