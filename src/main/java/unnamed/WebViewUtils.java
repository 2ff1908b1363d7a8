/*
 * Static helpers around Android WebViews. setupWebView applies a fixed settings profile and
 * registers the view in a shared list of weak references, which setAllBlockNetworkImage later
 * walks to toggle network images on every live view. Both walks run under the class lock and prune
 * entries whose views were collected, so the list does not keep views alive. The other helpers
 * evaluate script, tear views down, post event-bus messages, route URLs to the system or keep
 * them, and splice values into script text after the first occurrence of a decoded marker.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebViewUtils {

    /**
     * Created lazily on the first registration and touched only inside synchronized
     * (WebViewUtils.class) blocks. Cleared or null entries stay until the next walk removes them.
     */
    private static ArrayList<WeakReference<WebView>> webViewRefs;

    /**
     * Does nothing when the view or context is null. If getSettings() yields null, it returns
     * after installing the Chrome client, so the view is not registered. isDebug switches remote
     * debugging for every WebView in the process, since that setter is static.
     */
    @TargetApi(19)
    @SuppressLint("SetJavaScriptEnabled")
    public static void setupWebView(Context context, WebView webView, boolean isDebug) {
        long currentTimeMillis = System.currentTimeMillis();
        if (webView != null) {
            if (context != null) {
                Context applicationContext = context.getApplicationContext();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    WebView.setWebContentsDebuggingEnabled(isDebug);
                }
                webView.setWebChromeClient(new WebChromeClient());
                WebSettings settings = webView.getSettings();
                if (settings == null) {
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1743152468477L) {
                        System.out.println(elapsed + "");
                    }
                } else {
                    settings.setJavaScriptEnabled(true);
                    settings.setJavaScriptCanOpenWindowsAutomatically(true);
                    settings.setDomStorageEnabled(true);
                    settings.setUseWideViewPort(true);
                    settings.setLoadWithOverviewMode(true);
                    settings.setSupportZoom(true);
                    settings.setBuiltInZoomControls(true);
                    settings.setDisplayZoomControls(false);
                    settings.setAllowFileAccess(true);
                    settings.setLoadsImagesAutomatically(true);
                    // -1 is WebSettings.LOAD_DEFAULT, which leaves cache use to the normal HTTP
                    // rules.
                    settings.setCacheMode(-1);
                    settings.setSupportMultipleWindows(false);
                    settings.setDatabaseEnabled(true);
                    // The database directory is taken from the application context and opened in
                    // mode 0, which is private to the app.
                    settings.setDatabasePath(applicationContext.getDir(StringDecoder.decrypt(""), 0).getPath());
                    settings.setGeolocationEnabled(true);
                    settings.setTextZoom(100);
                    // Plain file access stays on, but script in file: pages may not reach other
                    // file URLs or other origins.
                    settings.setAllowUniversalAccessFromFileURLs(false);
                    settings.setAllowFileAccessFromFileURLs(false);
                    // Registration is what lets setAllBlockNetworkImage reach this view later. It
                    // is skipped whenever the settings were null.
                    registerWebView(webView);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // HTTPS pages will not load any HTTP subresources.
                        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                    }
                    // This acts only below API 17; on newer devices it is a no-op.
                    removeJsInterfaces(webView);
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1743152468477L) {
                        System.out.println(elapsed + "");
                    }
                }
            } else {
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743152468477L) {
                    System.out.println(elapsed + "");
                }
            }
        } else {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152468477L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * A null input is dropped silently. Otherwise a MessageEvent carrying index and input is
     * posted to the default EventBus.
     */
    public static void postEvent(int index, String input) {
        long currentTimeMillis = System.currentTimeMillis();
        if (input == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152468477L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        EventBus.getDefault().post(new MessageEvent(index, input));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152468477L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Adds a view at most once, comparing instances by identity; a null view is ignored. During
     * the scan, null entries and entries whose view was collected are gathered for removal.
     * Finding the same view returns early, and in that case the stale entries are left in place.
     */
    public static void registerWebView(WebView webView) {
        long currentTimeMillis = System.currentTimeMillis();
        if (webView == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152468477L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        synchronized (WebViewUtils.class) {
            try {
                Iterator it;
                if (webViewRefs == null) {
                    webViewRefs = new ArrayList();
                }
                ArrayList arrayList = new ArrayList();
                it = webViewRefs.iterator();
                while (it.hasNext()) {
                    WeakReference weakReference = (WeakReference) it.next();
                    if (weakReference == null) {
                        arrayList.add(weakReference);
                    } else if (weakReference.get() == null) {
                        arrayList.add(weakReference);
                    } else if (weakReference.get() == webView) {
                        // already registered
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1743152468477L) {
                            System.out.println(elapsed + "");
                        }
                        return;
                    }
                }
                // Stale entries are removed after the loop, not during it, because removing from
                // the list while its iterator is running would throw
                // ConcurrentModificationException.
                webViewRefs.removeAll(arrayList);
                webViewRefs.add(new WeakReference(webView));
            } catch (Throwable th) {
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743152468477L) {
                    System.out.println(elapsed + "");
                }
                // Only timing is reported before the same throwable is rethrown; the lock is
                // released as the synchronized block exits.
                throw th;
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152468477L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * A null view, a null script, or a script that is blank after trimming does nothing.
     * Exceptions from evaluation are printed and swallowed.
     */
    public static void runJavascript(DWebView webView, String param) {
        long currentTimeMillis = System.currentTimeMillis();
        if (!(webView == null || param == null)) {
            try {
                if (!TextUtils.isEmpty(param.trim())) {
                    webView.evaluateJavascript(param);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152468477L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * A null view is ignored. The view is detached from its parent first, then its children are
     * removed, then it is destroyed, so destroy never runs on a view still in the hierarchy.
     */
    public static void destroyWebView(WebView webView) {
        long currentTimeMillis = System.currentTimeMillis();
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                ViewGroup viewGroup = (ViewGroup) webView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(webView);
                }
            }
            webView.removeAllViews();
            webView.destroy();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152468477L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reports through the callback whether a check script returned a decoded expected value. The
     * script is built from text and a decoded format string. Empty text with a callback answers
     * false at once. Below API 19, or when building or starting the evaluation throws, the answer
     * is true.
     */
    public static void evaluateJsBoolean(WebView webView, String text, ValueCallback<Boolean> valueCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        if (TextUtils.isEmpty(text) && valueCallback != null) {
            valueCallback.onReceiveValue(false);
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152468477L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // Two decoded regex patterns are stripped from text before it is inserted twice
                // into the format.
                text = text.replaceAll(StringDecoder.decrypt(""), "").replaceAll(StringDecoder.decrypt(""), "");
                // The result arrives asynchronously on the callback, after this method has
                // returned. TextUtils.equals also copes with a null result.
                webView.evaluateJavascript(String.format(StringDecoder.decrypt(""), new Object[]{text, text}), value -> {
                    long callbackStartMillis = System.currentTimeMillis();
                    if (valueCallback != null) {
                        valueCallback.onReceiveValue(TextUtils.equals(StringDecoder.decrypt(""), value));
                    }
                    long callbackElapsed = System.currentTimeMillis() - callbackStartMillis;
                    if (callbackElapsed > 1743152468477L) {
                        System.out.println(callbackElapsed + "");
                    }
                });
            } catch (Exception e) {
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(true);
                }
            }
        } else if (valueCallback != null) {
            valueCallback.onReceiveValue(true);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152468477L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns false for URLs beginning with either of two decoded prefixes, and true for
     * everything else. URLs that isSpecialUrl matches get no further action. All others go to an
     * Intent with a decoded action. url must not be null, because startsWith is called on it
     * before any null check.
     */
    public static boolean openUrl(Context context, String url) {
        long currentTimeMillis = System.currentTimeMillis();
        if (url.startsWith(StringDecoder.decrypt("")) || url.startsWith(StringDecoder.decrypt(""))) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152468477L) {
                System.out.println(elapsed + "");
            }
            return false;
        } else if (isSpecialUrl(url)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152468477L) {
                System.out.println(elapsed + "");
            }
            return true;
        } else {
            try {
                // Any failure to start the activity, such as ActivityNotFoundException, is
                // swallowed, and true is still returned.
                context.startActivity(new Intent(StringDecoder.decrypt(""), Uri.parse(url)));
            } catch (Exception e) {
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152468477L) {
                System.out.println(elapsed + "");
            }
            return true;
        }
    }

    /**
     * Only below API 17 are three decoded interface names removed from the view; on newer versions
     * nothing happens.
     */
    public static void removeJsInterfaces(WebView webView) {
        long currentTimeMillis = System.currentTimeMillis();
        if (webView != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface(StringDecoder.decrypt(""));
            webView.removeJavascriptInterface(StringDecoder.decrypt(""));
            webView.removeJavascriptInterface(StringDecoder.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152468477L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Inserts obj right after the first character of the first match of a decoded marker. If the
     * marker starts at index 5, the result is characters 0..5, then the value, then the rest from
     * index 6. A String is wrapped between two decoded strings; other objects are concatenated
     * through toString. A null source or obj, a blank source, or a missing marker returns source
     * unchanged.
     */
    public static String insertValue(String source, Object obj) {
        long currentTimeMillis = System.currentTimeMillis();
        if (!(source == null || obj == null)) {
            if (!TextUtils.isEmpty(source.trim())) {
                int indexOf = source.indexOf(StringDecoder.decrypt(""));
                if (indexOf != -1) {
                    Object obj2 = obj;
                    if (obj instanceof String) {
                        obj2 = StringDecoder.decrypt("") + obj + StringDecoder.decrypt("");
                    }
                    source = source.substring(0, indexOf + 1) + obj2 + source.substring(indexOf + 1, source.length());
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152468477L) {
            System.out.println(elapsed + "");
        }
        return source;
    }

    /**
     * Wraps data in a new JSON object: two decoded keys are set to 0 and a third holds data. Its
     * text is then POSTed as the request body. A put failure is printed and the partly filled
     * object is still sent. webView must not be null. getBytes() uses the platform default
     * charset, which is UTF-8 on Android.
     */
    public static void postJsonToUrl(WebView webView, String url, JSONObject data) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decrypt(""), 0);
            body.put(StringDecoder.decrypt(""), 0);
            body.put(StringDecoder.decrypt(""), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.postUrl(url, body.toString().getBytes());
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152468477L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * A null url counts as special. Otherwise it is true when the url starts with any of four
     * decoded prefixes, checked in order.
     */
    private static boolean isSpecialUrl(String url) {
        long currentTimeMillis = System.currentTimeMillis();
        if (url == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152468477L) {
                System.out.println(elapsed + "");
            }
            return true;
        } else if (url.startsWith(StringDecoder.decrypt(""))) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152468477L) {
                System.out.println(elapsed + "");
            }
            return true;
        } else if (url.startsWith(StringDecoder.decrypt(""))) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152468477L) {
                System.out.println(elapsed + "");
            }
            return true;
        } else if (url.startsWith(StringDecoder.decrypt(""))) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152468477L) {
                System.out.println(elapsed + "");
            }
            return true;
        } else {
            boolean startsWith = url.startsWith(StringDecoder.decrypt(""));
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152468477L) {
                System.out.println(elapsed + "");
            }
            return startsWith;
        }
    }

    /**
     * Calls setBlockNetworkImage(value) on every registered view still alive and drops dead
     * entries in the same pass. Before the first registration, nothing happens. While true, images
     * are not fetched from the network, though other resources still load.
     */
    public static void setAllBlockNetworkImage(boolean value) {
        long currentTimeMillis = System.currentTimeMillis();
        synchronized (WebViewUtils.class) {
            if (webViewRefs != null) {
                try {
                    ArrayList arrayList = new ArrayList();
                    Iterator it = webViewRefs.iterator();
                    while (it.hasNext()) {
                        WeakReference weakReference = (WeakReference) it.next();
                        if (weakReference == null) {
                            arrayList.add(weakReference);
                        } else {
                            WebView webView = (WebView) weakReference.get();
                            if (webView == null) {
                                arrayList.add(weakReference);
                            } else {
                                WebSettings settings = webView.getSettings();
                                if (settings != null) {
                                    settings.setBlockNetworkImage(value);
                                }
                            }
                        }
                    }
                    webViewRefs.removeAll(arrayList);
                } catch (Throwable th) {
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1743152468477L) {
                        System.out.println(elapsed + "");
                    }
                    throw th;
                }
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152468477L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Works like insertValue for several values. Non-null args are inserted in order after the
     * first character of the marker, with a decoded separator between them, and each String is
     * wrapped like in insertValue. For ("a", null, 3): the wrapped a, the separator, then 3. An
     * empty args array rebuilds the source unchanged.
     */
    public static String formatString(String source, Object... args) {
        long currentTimeMillis = System.currentTimeMillis();
        if (!(source == null || args == null)) {
            if (!TextUtils.isEmpty(source.trim())) {
                int indexOf = source.indexOf(StringDecoder.decrypt(""));
                if (indexOf != -1) {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(source.substring(0, indexOf + 1));
                    int length = args.length;
                    int i = 0;
                    // Counts values actually written, not positions, so skipped nulls never
                    // produce a leading or doubled separator.
                    int appended = 0;
                    while (i < length) {
                        Object obj = args[i];
                        if (obj != null) {
                            if (obj instanceof String) {
                                obj = StringDecoder.decrypt("") + obj + StringDecoder.decrypt("");
                            }
                            if (appended == 0) {
                                stringBuffer.append(obj);
                            } else {
                                stringBuffer.append(StringDecoder.decrypt(""));
                                stringBuffer.append(obj);
                            }
                            appended++;
                        }
                        i++;
                    }
                    stringBuffer.append(source.substring(indexOf + 1, source.length()));
                    source = stringBuffer.toString();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152468477L) {
            System.out.println(elapsed + "");
        }
        return source;
    }
}
