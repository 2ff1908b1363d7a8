package com.dalritro.pipi.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct;
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean;
import com.dalritro.pipi.wallpaper.launcher.LaunchDispatchAct;
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryAppWidget;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import server.AppServer;

/** The quick-entry widget on the stand-in app server. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * With the main screen open, the widget's update shows the category the server gives, and a tap on its first
     * thumbnail (an immutable pending intent) starts the app and ends on that material's detail page.
     */
    @Test
    public void updateShowsTheServersCategoryAndAThumbnailTapEndsOnItsMaterial() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (AppServer server = StartRunner.startServer(app)) {
            Activity main = LaunchTest.startMainScreen(app);
            ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
            int id = widgets.createWidget(QuickEntryAppWidget.class, R.layout.layout_rv_quick_entry_widget);
            String category = "";
            for (long end = System.currentTimeMillis() + 10000; !category.equals("#Hot#") && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
                category = ((TextView) widgets.getViewFor(id).findViewById(R.id.tvCategory)).getText().toString();
            }
            assertEquals("#Hot#", category);
            // Android 12 and later refuse a pending intent that is neither mutable nor immutable
            assertNotNull(PendingIntent.getActivity(app, id + 1001, new Intent(app, LaunchDispatchAct.class),
                    PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE));

            widgets.getViewFor(id).findViewById(R.id.imgPreView1).performClick();
            Activity page = StartRunner.launch(shadowOf(app).getNextStartedActivity());
            for (Intent next; !(page instanceof EffectsDetailAct) && (next = StartRunner.nextStarted(app, 30000)) != null; ) {
                page = StartRunner.launch(next);
            }
            assertTrue(String.valueOf(page), page instanceof EffectsDetailAct);
            // the main screen, started before the detail page, is the open one
            assertSame(main, StartRunner.launch(shadowOf(app).getNextStartedActivity()));
            MaterialListBean shown = null;
            for (long end = System.currentTimeMillis() + 10000; shown == null && System.currentTimeMillis() < end; ) {
                StartRunner.nextStarted(app, 100);
                shown = EffectsDetailAct.Companion.getCurrentMaterialList();
            }
            assertEquals("v101", shown.getDataList().get(shown.getPos()).getMaterialId());
        }
    }
}
