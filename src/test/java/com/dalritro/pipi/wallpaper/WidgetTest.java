package com.dalritro.pipi.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.widget.TextView;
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

    @Test
    public void updateShowsTheCategoryTheServerGives() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (AppServer server = StartRunner.startServer(app)) {
            ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
            int id = widgets.createWidget(QuickEntryAppWidget.class, R.layout.layout_rv_quick_entry_widget);
            String category = "";
            for (long end = System.currentTimeMillis() + 10000; !category.equals("#Hot#") && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
                category = ((TextView) widgets.getViewFor(id).findViewById(R.id.tvCategory)).getText().toString();
            }
            assertEquals("#Hot#", category);
        }
    }
}
