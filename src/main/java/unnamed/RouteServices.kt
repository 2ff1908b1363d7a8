/*
 * Looks up the tab helper service by its ARouter path. It returns null when no service is found or
 * the result has another type.
 */
package unnamed

import com.alibaba.android.arouter.launcher.ARouter
import com.dalritro.pipi.route.service.INatureTabHelper

/**
 * 路由服务
 */
object RouteServices {
    fun getNatureTabHelper(): INatureTabHelper? =
        ARouter.getInstance().build("/app/NatureTabHelper").navigation() as? INatureTabHelper
}
