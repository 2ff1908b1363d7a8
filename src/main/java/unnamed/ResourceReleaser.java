/*
 * Keeps a static list of every PrimaryAdDisplay constructed. release() detaches each one from its
 * parent and then empties the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 记下创建过的原生广告视图，离开页面栈时一并从界面上取下。
 */
public final class ResourceReleaser {
    /**
     * These strong references keep the displays and their contexts reachable until release() runs.
     */
    private static final List<PrimaryAdDisplay> DISPLAYS = new ArrayList<>();

    private ResourceReleaser() {
    }

    static synchronized void register(PrimaryAdDisplay display) {
        DISPLAYS.add(display);
    }

    public static synchronized void release() {
        for (PrimaryAdDisplay display : DISPLAYS) {
            display.release();
        }
        DISPLAYS.clear();
    }
}
