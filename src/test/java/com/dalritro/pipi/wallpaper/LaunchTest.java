package com.dalritro.pipi.wallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.dalritro.pipi.wallpaper.main.MainActivity;
import com.google.android.material.tabs.TabLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start: from the launcher entry through the consent and the launch sequence to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void agreeingEndsOnTheMainScreenWithItsTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartRunner.startLauncher(app);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity page = null;
        for (Intent next; !(page instanceof MainActivity) && (next = StartRunner.nextStarted(app, 30000)) != null; ) {
            page = StartRunner.launch(next);
        }
        assertTrue(String.valueOf(page), page instanceof MainActivity);
        TabLayout tabs = page.findViewById(R.id.tabLayout);
        assertTrue(tabs.getTabCount() > 0);
    }

    @Test
    public void refusingTheConsentFinishesTheLauncher() throws Exception {
        Activity launcher = StartRunner.startLauncher(RuntimeEnvironment.getApplication());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
    }
}
