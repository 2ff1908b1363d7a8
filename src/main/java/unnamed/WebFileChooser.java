/*
 * Routes every WebView file-picker request to one FileChooserCallback. The modern
 * onShowFileChooser and both openFileChooser overloads from DWebView.FileChooser only forward
 * their value callbacks.
 */
package unnamed;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import wendu.dsbridge.DWebView;

public class WebFileChooser extends WebChromeClient implements DWebView.FileChooser {
    public interface FileChooserCallback {
        void onFileChooser(ValueCallback<Uri[]> callback);

        void onOpenFileChooser(ValueCallback<Uri> uploadMsg, String acceptType);
    }

    private FileChooserCallback callback;

    public WebFileChooser(FileChooserCallback fileChooserCallback) {
        this.callback = fileChooserCallback;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // FileChooserParams are ignored. Returning true tells WebView that the callback owns
        // filePathCallback and must invoke it, with null if the pick is cancelled.
        callback.onFileChooser(filePathCallback);
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        callback.onOpenFileChooser(uploadMsg, acceptType);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // The capture argument is dropped, so both overloads behave the same.
        callback.onOpenFileChooser(uploadMsg, acceptType);
    }
}
