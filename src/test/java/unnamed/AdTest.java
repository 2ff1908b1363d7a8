/*
 * Drives the ad controller under Robolectric and records each listener callback as a string, so a
 * test can compare the exact order of calls. The test turns ads off, loads an ad for a fresh
 * activity and runs the main looper for two simulated seconds. It then expects a single failure
 * callback, with the controller still in its initial state. The finally block turns ads back on,
 * so the switch does not stay off for code run afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.brimelor.base.ad.AdStateEnum;
import com.brimelor.base.ad.AdTag;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's ad code (AdController → AdPoolLoader → the loaders) on the stand-ins of the ad SDKs. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

    /** The listener calls that reach the caller, in order. */
    static class Calls extends AdListener2 {
        final List<String> calls = new ArrayList<>();
        @Override public void onAdLoaded(AdController c) { calls.add("loaded"); }
        @Override public void onAdShown(AdController c) { calls.add("shown"); }
        @Override public void onAdRewarded(AdController c) { calls.add("rewarded"); }
        @Override public void onAdClosed(AdController c) { calls.add("closed"); }
        @Override public void onAdFailed(AdController c) { calls.add("failed"); }
    }

    /**
     * Advances the main looper clock in 50 ms steps, so 2000 ms makes 40 idleFor calls, each
     * running the tasks that fall due.
     */
    static void runLooper(long millis) {
        for (long t = 0; t < millis; t += 50) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void adSwitchOffMakesTheControllerFailWithoutLoading() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSwitchController.INSTANCE.disableAds();
        try {
            Calls listener = new Calls();
            AdController controller = new AdController.Builder(AdTag.AD_22001).setListener(listener).build();
            controller.loadAd(activity);
            runLooper(2000);
            assertEquals(java.util.Collections.singletonList("failed"), listener.calls);
            assertEquals(AdStateEnum.INITIAL, controller.getState());
        } finally {
            AdSwitchController.INSTANCE.enableAds();
        }
    }
}
