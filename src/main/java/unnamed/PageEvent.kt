package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

/**
 * 切换到首页中类名为 targetClassName 的页面，并定位到场景 scene
 */
class PageEvent(val targetClassName: String, val scene: FunctionScene = FunctionScene.UNKNOWN)
