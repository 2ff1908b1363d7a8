/*
 * Chain of link handlers: each handler first tries launchWebActivity itself and, only when that
 * returns false, passes the same link to the next one.
 */
package unnamed;

import android.content.Context;

/** 责任链上的链接处理器：自己处理不了时交给下一个 */
public abstract class AbstractUrlHandler {
    private AbstractUrlHandler next;

    public void setNext(AbstractUrlHandler next) {
        this.next = next;
    }

    public boolean handle(Context context, String url) {
        // Short-circuits once a handler returns true; the last handler with no next returns false.
        return launchWebActivity(context, url) || (next != null && next.handle(context, url));
    }

    /** 处理了该链接时为 true */
    public abstract boolean launchWebActivity(Context context, String url);
}
