package com.dalritro.pipi.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import server.AppServer;
import unnamed.AppEnvironment;

/**
 * The start command (see README): runs the app in Robolectric as a phone would. Starts the launcher entry of the
 * manifest (with the stand-in app server running), agrees to the consent dialog, lets the main looper run the launch
 * sequence, and writes a PNG of each screen it reaches, and of the last one once it has settled, to target/start-screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
    static final File SCREENS = new File("target/start-screens");

    /** Runs the main looper in step with the clock (network replies arrive on it) until an activity is started. */
    static Intent nextStarted(Application app, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    /** The screens launched, so that a test can end them as the system would. */
    private static final List<ActivityController<? extends Activity>> LAUNCHED = new ArrayList<>();

    /** Starts the screen an intent names; an open singleTask screen gets the intent instead, as the system hands it on. */
    @SuppressWarnings("unchecked")
    static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode
                == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (ActivityController<? extends Activity> open : LAUNCHED) {
                if (type.isInstance(open.get()) && !open.get().isDestroyed()) return open.newIntent(intent).get();
            }
        }
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        LAUNCHED.add(screen);
        return screen.get();
    }

    /** Ends every screen launched (the app keeps its main screen's tab pages in a singleton). */
    static void endLaunched() {
        for (ActivityController<? extends Activity> screen : LAUNCHED) screen.pause().stop().destroy();
        LAUNCHED.clear();
    }

    static void screenshot(View root, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Starts the stand-in app server at the base URL setting, with the app's wire settings. */
    static AppServer startServer(Application app) throws Exception {
        return AppServer.start(System.getProperty(AppEnvironment.BASE_URL_SETTING), app.getString(R.string.wire_aes_key),
                app.getString(R.string.wire_aes_iv), app.getString(R.string.wire_sign_salt));
    }

    /** Starts the manifest's launcher entry and returns the launcher screen it dispatches to. */
    static Activity startLauncher(Application app) throws Exception {
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return launch(nextStarted(app, 1000));
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (AppServer server = startServer(app)) {
            Activity launcher = startLauncher(app);
            Dialog consent = ShadowDialog.getLatestDialog();
            screenshot(consent.getWindow().getDecorView(), "1-consent");
            ((AlertDialog) consent).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            screenshot(launcher.getWindow().getDecorView(), "2-launcher");

            Intent next = nextStarted(app, 30000);
            Activity page = launch(next);
            screenshot(page.getWindow().getDecorView(), "3-" + page.getClass().getSimpleName());
            while ((next = nextStarted(app, 15000)) != null) {
                page = launch(next);
                screenshot(page.getWindow().getDecorView(), "4-" + page.getClass().getSimpleName());
            }
            screenshot(page.getWindow().getDecorView(), "5-" + page.getClass().getSimpleName() + "-later");
        }
    }
}
