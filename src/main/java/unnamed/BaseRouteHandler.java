/*
 * Sends the URL handler's web launch to handleRoute, treating the url string as route info.
 */
package unnamed;

import android.content.Context;

/** 按路由信息（JSON）跳转页面的处理器 */
public abstract class BaseRouteHandler extends AbstractUrlHandler {

    @Override
    public boolean launchWebActivity(Context context, String url) {
        return handleRoute(context, url);
    }

    public abstract boolean handleRoute(Context context, String routeInfo);
}
