package com.dalritro.pipi.wallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import com.dalritro.pipi.wallpaper.main.MainActivity;
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryAppWidget;
import com.google.android.material.tabs.TabLayout;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start: from the launcher entry through the consent and the launch sequence to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void endScreens() {
        StartRunner.endLaunched();
    }

    /** Starts the launcher entry, agrees to the consent and follows the launch to the main screen. */
    static Activity startMainScreen(Application app) throws Exception {
        StartRunner.startLauncher(app);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity page = null;
        for (Intent next; !(page instanceof MainActivity) && (next = StartRunner.nextStarted(app, 30000)) != null; ) {
            page = StartRunner.launch(next);
        }
        assertTrue(String.valueOf(page), page instanceof MainActivity);
        return page;
    }

    @Test
    public void agreeingEndsOnTheMainScreenWithItsTabs() throws Exception {
        Activity page = startMainScreen(RuntimeEnvironment.getApplication());
        TabLayout tabs = page.findViewById(R.id.tabLayout);
        assertTrue(tabs.getTabCount() > 0);
    }

    /** The widget stores its list under the hidden preference key where the user info is read too. */
    @Test
    public void theNextStartAfterTheWidgetStoredItsListReachesTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(QuickEntryAppWidget.class, R.layout.layout_rv_quick_entry_widget);
        app.onCreate(); // the application starts again, as in the next process
        startMainScreen(app);
    }

    @Test
    public void refusingTheConsentFinishesTheLauncher() throws Exception {
        Activity launcher = StartRunner.startLauncher(RuntimeEnvironment.getApplication());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
    }
}
