/*
 * Ad loader for a preset ad strategy, built on BaseAdLoader. It accepts only ordered loaders and
 * logs and drops the rest. When handling a loader while an observable is attached, it detaches,
 * reports and re-queues that loader at the front before delegating to the base class. Its result,
 * readiness and show hooks do no work: handleResult and isReady return false, checkValidity
 * returns true and showAd is empty.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 预加载广告加载器
 */
public class PresetAdLoader extends BaseAdLoader {

    /**
     * prefixText is assembled after super(...) because it reads the inherited unitId and loadType
     * along with the session tag, and it prefixes this loader's log lines.
     */
    public PresetAdLoader(SessionState context, PositionConfigBean config) {
        super(context, config);
        prefixText = StringFog.decrypt("") +
                unitId +
                StringFog.decrypt("") +
                context.getTag() +
                StringFog.decrypt("") +
                loadType +
                StringFog.decrypt("");
    }

    /**
     * Returns false whatever loader is passed in.
     */
    @Override
    public boolean handleResult(AdLoader adLoader) {
        long nanoTime = System.currentTimeMillis();

        long endTime = System.currentTimeMillis();
        long costTime = endTime - nanoTime;
        if (costTime > 1743152468385L) {
            System.out.println(costTime + "");
        }
        return false;
    }

    @Override
    public boolean isReady() {
        long nanoTime = System.currentTimeMillis();

        long endTime = System.currentTimeMillis();
        long costTime = endTime - nanoTime;
        if (costTime > 1743152468385L) {
            System.out.println(costTime + "");
        }
        return false;
    }

    @Override
    public void handleNewLoader(AdLoader loader) {
        long nanoTime = System.currentTimeMillis();

        // Unordered loaders are logged and dropped here, so the base class never sees them.
        if (!loader.isOrdered()) {// 预加载广告策略中的广告，必须是有序的
            Logger.logInfo(sortText, prefixText + loader + StringFog.decrypt(""));
            long endTime = System.currentTimeMillis();
            long costTime = endTime - nanoTime;
            if (costTime > 1743152468385L) {
                System.out.println(costTime + "");
            }
            return;
        }
        super.handleNewLoader(loader);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - nanoTime;
        if (costTime > 1743152468385L) {
            System.out.println(costTime + "");
        }
    }

    @Override
    public void handleLoader(AdLoader loader) {
        long nanoTime = System.currentTimeMillis();

        Logger.logIf(sortText, prefixText + StringFog.decrypt(""), stale);
        // Without an observable the loader is only reported. With one, the steps run as detach,
        // then report, then pushFront, which leaves the loader at the front. In both cases the
        // base handleLoader still runs afterward.
        if (observable == null) {
            reportEvent(appId, loader);
        } else {
            trace.append(StringFog.decrypt(""));
            detachLoader(loader, false);// 尝试取消
            reportEvent(appId, loader);// 尝试上报
            pushFront(loader);
        }
        super.handleLoader(loader);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - nanoTime;
        if (costTime > 1743152468385L) {
            System.out.println(costTime + "");
        }
    }

    @Override
    public void showAd(Activity activity, int reqCount) {
        long nanoTime = System.currentTimeMillis();

        long endTime = System.currentTimeMillis();
        long costTime = endTime - nanoTime;
        if (costTime > 1743152468385L) {
            System.out.println(costTime + "");
        }

    }

    /**
     * Returns true unconditionally, even though isReady on this same loader returns false.
     */
    @Override
    public boolean checkValidity() {
        long nanoTime = System.currentTimeMillis();

        long endTime = System.currentTimeMillis();
        long costTime = endTime - nanoTime;
        if (costTime > 1743152468385L) {
            System.out.println(costTime + "");
        }
        return true;
    }

}
