/*
 * Opens http and https links with a view intent and returns true; any other string returns false
 * so that it can be handled elsewhere.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** 普通网页链接用浏览器打开；路由信息（JSON）交给后面的处理器 */
public class FirstPolicyHandler extends AbstractUrlHandler {

    @Override
    public boolean launchWebActivity(Context context, String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
