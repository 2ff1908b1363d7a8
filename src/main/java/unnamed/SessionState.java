/*
 * Mutable state for one session, kept as a Lombok @Data bean with generated accessors, equals and
 * hashCode, plus a nested Token holding a success counter and one int flag, and a copy method that
 * builds a second session from the same references.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Setter;

@Data
public class SessionState {
    private AdPoolLoader config;
    private int mode;
    private String key;
    private String tag;
    @Nullable private AdListener listener;
    private Context context;
    private AdContainer options;
    private String name;
    private int size;
    private String label;
    private boolean locked;
    private String title;
    private int priority;
    private boolean enabled;
    private int version;
    private Token token;

    /**
     * The position id is stored in key, so getKey returns whatever was passed here.
     */
    public void setPositionId(String positionId) { key = positionId; }

    @Data
    public static class Token {
        @Setter(AccessLevel.PRIVATE)
        private volatile int count = 0;
        private int flags;
        private AdPlacement payload;
        private long timestamp;
        public synchronized void increment() { count++; }
        public void recordSuccess() { increment(); }
        /**
         * Both getters read flags, so applyLoadType(3) makes getLimit and getCurrentPriority each
         * return 3.
         */
        public int getLimit() { return flags; }
        public int getCurrentPriority() { return flags; }
        public void applyLoadType(int type) { flags = type; }
    }

    // Shallow copy; priority is not carried over.
    public SessionState copy() {
        final SessionState controller = new SessionState();
        controller.listener = listener;
        controller.config = config;
        controller.context = context;
        controller.options = options;
        controller.enabled = enabled;
        controller.locked = locked;
        controller.name = name;
        controller.title = title;
        // The Token is shared by reference, so recordSuccess on either session raises the same
        // count.
        controller.token = token;
        controller.version = version;
        controller.size = size;
        controller.mode = mode;
        controller.key = key;
        controller.label = label;
        controller.tag = tag;
        return controller;
    }
}
