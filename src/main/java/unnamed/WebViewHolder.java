/*
 * Holds a WebView and its WebBridge through weak references, together with a Context, so this
 * holder alone does not keep the view or bridge reachable. getWebView and getClient return null
 * once a referent has been collected or after destroy has run; destroy clears both references,
 * drops the context and sets released.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewHolder {
    private static final String logTag = ObfuscatedStrings.decrypt("");
    public WeakReference<WebView> webViewRef;
    public WeakReference<WebBridge> clientRef;
    public Context context;
    /**
     * Set to true by destroy and never reset in this class.
     */
    public boolean released = false;

    public WebViewHolder(Context context, WebView webView, WebBridge client) {
        this.context = context;
        webViewRef = new WeakReference<>(webView);
        clientRef = new WeakReference<>(client);
    }

    public WebView getWebView() {
        long startTime = System.currentTimeMillis();
        WebView result = null;
        // webViewRef is null after destroy, so this check turns a call after release into a null
        // result.
        if (webViewRef != null) {
            result = webViewRef.get();
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474843L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    /**
     * Each reference is cleared and then nulled, so later getters return null; a second call does
     * the same work without failing, because each reference is checked for null first.
     */
    public void destroy() {
        long startTime = System.currentTimeMillis();
        released = true;
        if (webViewRef != null) {
            webViewRef.clear();
            webViewRef = null;
        }
        if (clientRef != null) {
            clientRef.clear();
            clientRef = null;
        }
        context = null;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474843L) {
            System.out.println(endTime + "");
        }
    }

    public WebBridge getClient() {
        long startTime = System.currentTimeMillis();
        WebBridge result = null;
        // Same pattern as getWebView: null after destroy or once the bridge has been collected.
        if (clientRef != null) {
            result = clientRef.get();
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474843L) {
            System.out.println(endTime + "");
        }
        return result;
    }
}
