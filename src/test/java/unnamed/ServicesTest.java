/*
 * Checks two services under Robolectric: that a click on a screen becomes a tracked event with its
 * parameters, and that a submit-task request is sent encrypted and signed. The second test points
 * the base URL system property at a local MockWebServer and captures the one request made. It then
 * rebuilds the expected body and signature with the same AES helper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import androidx.core.text.util.AESUtils;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.dialog.GenderSelectDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import kotlin.Unit;
import java.util.List;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The services of `unnamed`: event reporting and the signed requests. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void eventTrackedByAScreenReachesTheReportingPathWithItsParameters() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GenderSelectDialog.Launcher.show(activity, () -> Unit.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        // Counting the events before the click makes the event at index before the one that the
        // click produced, whatever was logged earlier.
        int before = SensorsDataAPI.sharedInstance().getTrackedEvents().size();
        activity.getWindow().getDecorView().findViewById(R.id.imgBoy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<JSONObject> events = SensorsDataAPI.sharedInstance().getTrackedEvents();
        assertTrue(events.size() > before);
        assertEquals(0, events.get(before).getJSONObject("properties").getInt("index"));
    }

    @Test
    public void signedRequestCarriesTheSignatureOfItsBody() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.start();
            // setProperty returns the previous value, which is put back once the request is taken,
            // so the original base URL returns.
            String setting = System.setProperty(AppEnvironment.BASE_URL_SETTING, server.url("/").toString());
            new ApiRequests().requestSubmitTask(new JSONObject().put("templateId", 7), new RequestLoader.ResultCallback() {
                @Override public void onSuccess(JSONObject param) {}
                @Override public void onError(JSONObject param) {}
            });
            // takeRequest blocks until the asynchronous request reaches the server.
            RecordedRequest request = server.takeRequest();
            System.setProperty(AppEnvironment.BASE_URL_SETTING, setting);
            String body = request.getBody().readUtf8();
            String url = request.getRequestUrl().toString();
            assertTrue(url.startsWith(server.url("/" + ApiRequests.SUBMIT_TASK).toString()));
            assertEquals(AESUtils.INSTANCE.encrypt("{\"templateId\":7}"), body);
            // The signature covers the full URL followed by the encrypted body, so it is
            // recomputed with the timestamp the request carried in its header.
            assertEquals(AESUtils.INSTANCE.generateSign(Long.parseLong(request.getHeader("timestamp")), url + body), request.getHeader("sign"));
        }
    }
}
