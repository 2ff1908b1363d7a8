/*
 * Checks, on a TaskExecutor thread, which of the comma-separated group package names from the SDK
 * config are installed. It keeps them in config order, and the first one becomes the current key.
 * refresh builds a new set, publishes it in one assignment, and then posts the current key to the
 * callback through TaskExecutor2. getCurrentKey returns an empty string until a refresh has found
 * at least one installed package.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 本机装着的同组应用：SDK 配置里的同组包名（逗号分隔）中已安装的那些；第一个即当前的标识，没有时为空
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    /**
     * Volatile and replaced as a whole rather than changed in place, so readers see either the old
     * set or the complete new one.
     */
    private volatile Set<String> matchedPackages = new LinkedHashSet<>();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** 重新查看装了哪些同组应用，在主线程回调当前的标识 */
    public void refresh(Context context, ResultCallback3<String> callback) {
        TaskExecutor.execute(() -> {
            AdSlotConfig config = SdkManager.getConfig();
            String packages = config != null ? config.getSupportGroupPackages() : null;
            Set<String> found = new LinkedHashSet<>();
            if (!TextUtils.isEmpty(packages)) {
                // Each name is trimmed, so "a, b" checks "a" and "b"; a repeated name keeps its
                // first position in the LinkedHashSet.
                for (String name : packages.split(",")) {
                    if (AppHelper.isAppInstalled(context, name.trim())) {
                        found.add(name.trim());
                    }
                }
            }
            matchedPackages = found;
            // getCurrentKey runs when the posted task runs, so it reads whichever set is current
            // at that moment.
            TaskExecutor2.post(() -> callback.onResult(getCurrentKey()));
        });
    }

    /**
     * Delegates straight to refresh, so every call rescans the installed packages.
     */
    public void fetchKey(Context context, ResultCallback3<String> callback) {
        refresh(context, callback);
    }

    public String getCurrentKey() {
        // LinkedHashSet iterates in insertion order, so the first installed name in config order
        // wins; for config "x,y,z" with only y and z installed, the key is y.
        return matchedPackages.isEmpty() ? "" : matchedPackages.iterator().next();
    }

    public Set<String> getMatchedPackages() {
        return matchedPackages;
    }
}
