/*
 * Handles only null or empty URLs, for which TextUtils.isEmpty returns true; any other URL returns
 * false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/** 链头：空链接无需打开，就此处理完 */
public class DefaultPolicyHandler extends AbstractUrlHandler {

    @Override
    public boolean launchWebActivity(Context context, String url) {
        return TextUtils.isEmpty(url);
    }
}
