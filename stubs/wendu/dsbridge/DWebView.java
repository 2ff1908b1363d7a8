// Stand-in for DSBridge (wendu.dsbridge, not served by Maven Central): only the members this app calls.
package wendu.dsbridge;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public class DWebView extends WebView {
    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Runs the script in the page, on the UI thread. */
    public void evaluateJavascript(String script) {
        post(() -> DWebView.super.evaluateJavascript(script, null));
    }

    /** The old file-chooser callbacks of a WebChromeClient. */
    public interface FileChooser {
        void openFileChooser(ValueCallback valueCallback, String acceptType);

        void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);
    }
}
