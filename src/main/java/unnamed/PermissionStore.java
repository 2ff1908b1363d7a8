/*
 * Maps each tip text to the System.currentTimeMillis of its latest recordTime call; a repeat
 * overwrites the time, and clear empties the map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** 待处理的权限请求：每条提示最近一次请求的时间 */
public class PermissionStore {
    private final Map<String, Long> times = new HashMap<>();

    public void recordTime(String tip) {
        times.put(tip, System.currentTimeMillis());
    }

    public void clear() {
        times.clear();
    }
}
