/*
 * Writes the shared AdSwitch flag. prepareAds reads the flag when it is called and preloads,
 * passing true, only when the flag is on.
 */
package unnamed

/**
 * 按服务端下发的广告开关打开或关闭广告，并在开启时预加载广告池
 */
object AdSwitchController {
    fun enableAds() {
        AdSwitch.instance.setEnabled(true)
    }

    fun disableAds() {
        AdSwitch.instance.setEnabled(false)
    }

    fun prepareAds() {
        if (AdSwitch.instance.isEnabled()) {
            PreloadManager.getInstance().preload(true)
        }
    }
}
