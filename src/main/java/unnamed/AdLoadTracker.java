/*
 * Tracks ad loaders without ever showing them: handleResult and isReady always return false and
 * showAd does nothing. The constructor builds one log tag from the session and config. New loaders
 * that fail isValid are logged and dropped before the base queue sees them. Each handled loader is
 * reported, and when an observable is present it is first detached and afterwards pushed to the
 * front, before the base queue handles it.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoadTracker extends AbstractAdQueue {

    /**
     * The flags are tested in order, so a config matching several kinds takes the first branch.
     * Only the flag-512 branch also replaces the prefix, and no match leaves kindLabel empty.
     */
    public AdLoadTracker(SessionState sessionState) {
        super(sessionState);
        String prefix = ObfuscatedStrings.decrypt("");
        String kindLabel;
        if (adConfig.isInterstitial()) {
            kindLabel = ObfuscatedStrings.decrypt("");
        } else if (adConfig.isAdReady()) {
            kindLabel = ObfuscatedStrings.decrypt("");
        } else if (adConfig.checkFlag256()) {
            kindLabel = ObfuscatedStrings.decrypt("");
        } else if (adConfig.checkFlag512()) {
            kindLabel = ObfuscatedStrings.decrypt("");
            prefix = ObfuscatedStrings.decrypt("");
        } else {
            kindLabel = "";
        }
        // Built once and reused by every log line in this class; unitId, loadType and the session
        // tag are read only after super(sessionState) has run.
        logTag = prefix + ObfuscatedStrings.decrypt("") + unitId + ObfuscatedStrings.decrypt("") + sessionState.getTag() + ObfuscatedStrings.decrypt("") + loadType + ObfuscatedStrings.decrypt("") + kindLabel + ObfuscatedStrings.decrypt("");
    }

    @Override
    public boolean handleResult(AdLoader adLoader) {
        return false;
    }

    @Override
    public void showAd(Activity activity, int container) {
    }


    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void handleNewLoader(AdLoader adLoader) {
        // Returning here means an invalid loader never reaches the base queue, only the log.
        if (!adLoader.isValid()) {
            Logger.log(logName, logTag + adLoader + ObfuscatedStrings.decrypt(""));
            return;
        }

        super.handleNewLoader(adLoader);
    }

    @Override
    public void handleLoader(AdLoader adLoader) {
        Logger.logDetailed(logName, logTag + ObfuscatedStrings.decrypt(""), stale);
        
        // Both paths report the event and end in super.handleLoader. With an observable, the
        // loader is detached before reporting and re-inserted at the front afterwards.
        if (observable == null) {
            reportEvent(appId, adLoader);
        } else {
            trace.append(ObfuscatedStrings.decrypt(""));
            detachLoader(adLoader, false);
            reportEvent(appId, adLoader);
            pushFront(adLoader);
        }
        
        super.handleLoader(adLoader);
    }
}
