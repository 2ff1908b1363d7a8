/*
 * Mutable holder for one bottom tab: its title, its fragment (null until set) and two icon
 * resource ids.
 */
package unnamed

import androidx.fragment.app.Fragment

/**
 * 首页底部 Tab：标题、页面、选中与未选中图标
 */
class MainTabBean {
    var title: String = ""
    var fragment: Fragment? = null
    var selectedIcon: Int = 0
    var normalIcon: Int = 0
}
