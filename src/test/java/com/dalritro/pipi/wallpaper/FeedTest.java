/*
 * Runs the app under Robolectric against a local app server, passes the consent to the main screen
 * and polls until the feed list holds materials. It checks the listed material ids, clicks the
 * second item and launches the intent that the click started. It then checks that the detail
 * activity's current material list points at the clicked material. shownList finds the feed list
 * by a depth-first walk of the view tree.
 */
package com.dalritro.pipi.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct;
import com.dalritro.pipi.wallpaper.home.adapter.EffectListAdapter;
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean;
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.AppServer;

/** The home feed on the stand-in app server: the main screen's materials and a material's detail page. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @Test
    public void theMainScreenListsTheServersMaterialsAndOneOpensItsDetailPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (AppServer server = StartRunner.startServer(app)) {
            Activity page = LaunchTest.startMainScreen(app);
            RecyclerView list = shownList(page.getWindow().getDecorView());
            // Polls for up to 30 seconds, because the list may not exist yet and its data arrives
            // from the server later. Each pass runs the main looper for up to 100 ms, then
            // searches the views again.
            for (long end = System.currentTimeMillis() + 30000; list == null || ((EffectListAdapter) list.getAdapter()).getData().isEmpty(); ) {
                assertTrue("no materials shown", System.currentTimeMillis() < end);
                StartRunner.nextStarted(app, 100);
                list = shownList(page.getWindow().getDecorView());
            }
            // the main screen opens on the picture tab, whose first category the server gives as "Portrait"; the
            // user reads as a boy (the hidden gender key holds the launch count, see README)
            EffectListAdapter adapter = (EffectListAdapter) list.getAdapter();
            List<String> shown = new ArrayList<>();
            for (Object item : adapter.getData()) shown.add(((MaterialBean) item).getMaterialId());
            assertEquals(Arrays.asList("i103", "i104"), shown);

            // Adds the header count so that data index 1, i104, is the row clicked; with no
            // headers that is adapter position 1, and with two it is position 3.
            list.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount() + 1).itemView.performClick();
            Intent detail = shadowOf(app).getNextStartedActivity();
            assertEquals(EffectsDetailAct.class.getName(), detail.getComponent().getClassName());
            // The click only records the intent; launching it runs the detail screen through setup
            // before its current list is read.
            StartRunner.launch(detail);
            MaterialListBean opened = EffectsDetailAct.Companion.getCurrentMaterialList();
            assertEquals("i104", opened.getDataList().get(opened.getPos()).getMaterialId());
        }
    }

    /** The materials list of the feed that the main screen shows. */
    private static RecyclerView shownList(View view) {
        // getGlobalVisibleRect passes over lists with this adapter type that are not on screen, so
        // the first shown one is returned.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof EffectListAdapter
                && view.getGlobalVisibleRect(new Rect())) return (RecyclerView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = shownList(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }
}
