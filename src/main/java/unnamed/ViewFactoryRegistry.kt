/*
 * Keeps a map of AdController objects by string key, and builds AdContainer objects whose
 * factories create ad views inside a given ViewGroup. The two builders differ only in which
 * display class they create, and every type except 51 yields no view. clearAll empties the map and
 * releases resources. The activity check compares each controller's activityName with the name of
 * the current top activity.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import java.util.Collections
import java.util.HashMap

object ViewFactoryRegistry {

    /**
     * Single put and remove calls are synchronized, and registering an existing key replaces its
     * controller.
     */
    private val factories = Collections.synchronizedMap(HashMap<String, AdController>())

    fun register(key: String, factory: AdController) {
        factories[key] = factory
    }


    fun unregister(key: String) {
        factories.remove(key)
    }

    fun buildPrimaryFactory(viewGroup: ViewGroup): AdContainer {
        return AdContainer().apply {
            // The factory ignores its ad argument, so only the type decides whether a view is
            // made.
            setFactory { type, context, group, ad ->
                createPrimaryView(type, context, group, ad)
            }
            setContainerView(viewGroup)
        }
    }

    fun buildSecondaryFactory(viewGroup: ViewGroup): AdContainer {
        return AdContainer().apply {
            setFactory { type, context, group, ad ->
                createSecondaryView(type, context, group, ad)
            }
            setContainerView(viewGroup)
        }
    }

    private fun createPrimaryView(type: Int, context: Context, group: ViewGroup, ad: NativeAd<*>): AdDisplay? {
        // A type of 51 gets a PrimaryAdDisplay, while any other type, such as 50, returns null.
        return if (type == 51) PrimaryAdDisplay(context, group) else null
    }

    private fun createSecondaryView(type: Int, context: Context, group: ViewGroup, ad: NativeAd<*>): AdDisplay? {
        return if (type == 51) SecondaryAdDisplay(context, group) else null
    }

    fun clearAll() {
        factories.clear()
        ResourceReleaser.release()
    }

    // True if any registered controller belongs to the activity currently in front
    fun isCurrentActivityRegistered(): Boolean {
        var isRegistered = false
        factories.values.forEach {
            // This is read again on each pass, and a missing top activity gives an empty name that
            // never matches.
            val currentActivityName = BaseActivity.getTopActivity()?.javaClass?.name ?: ""
            val controllerActivityName = it.activityName
            Tag.logWithOptionalToast(
                StringDecoder.decode("") + it.activityName + StringDecoder.decode("") + currentActivityName
            )
            if (!TextUtils.isEmpty(currentActivityName) && currentActivityName == controllerActivityName) {
                isRegistered = true
            }
        }
        return isRegistered
    }
}
