/*
 * Holds one process-wide session id. It is created lazily as a 32-character hex UUID, and clear
 * drops it so the next read makes a new one.
 */
package unnamed;

import java.util.UUID;

/** SDK 的会话标识：进程内共用一个，清除后下次取用时重新生成 */
public final class SessionManager {
    private static final SessionManager instance = new SessionManager();
    private String sessionId;

    public static SessionManager getInstance() {
        return instance;
    }

    /**
     * Locks on the class, the same monitor clear uses, so a read cannot interleave with a reset.
     */
    public static synchronized String getSessionId() {
        if (instance.sessionId == null) {
            instance.sessionId = create();
        }
        return instance.sessionId;
    }

    public static String getId() {
        return getSessionId();
    }

    /** 新的随机标识 */
    public static String create() {
        // Removing the four dashes turns the 36-character UUID text into 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public void clear() {
        synchronized (SessionManager.class) {
            sessionId = null;
        }
    }
}
