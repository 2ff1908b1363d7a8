/*
 * A RelativeLayout that inflates a layout holding a WebView, configures that WebView and exposes
 * loading, JavaScript bridging and history navigation. The back key steps back through the
 * WebView's history. It is consumed only while there is a page to return to; otherwise it passes
 * on to the rest of the app. Every method works through the nullable webView, so calls become
 * no-ops if the layout lacks the wb view.
 */
package com.brimelor.wallpaper.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.annotation.NonNull
import androidx.core.view.ViewCompat
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.AppEnvironment

class SmartWebView<E> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), View.OnKeyListener,
    ViewCompat.OnUnhandledKeyEventListenerCompat {

    var webView: WebView? = null

    /**
     * initView must run first: setupWebView works on webView through a null-safe call and would
     * silently skip all configuration if webView were still null.
     */
    init {
        initView()
        setupWebView()
        initKeyListener()
    }

    // API 28 及以上通过未处理按键回调拦截返回键，低版本使用按键监听
    private fun initKeyListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ViewCompat.addOnUnhandledKeyEventListener(this, this)
        } else {
            setOnKeyListener(this)
        }
    }

    private fun handleBackKey(event: KeyEvent?): Boolean {
        // Any key other than back, or back with empty history, returns false so the event
        // continues to other handlers.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack()
            return true
        }
        return false
    }

    private fun createWebViewClient(): WebViewClient {
        return WebViewClient()
    }

    private fun createChromeClient(): WebChromeClient {
        return WebChromeClient()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView?.apply {
            webViewClient = createWebViewClient()
            webChromeClient = createChromeClient()
            configureSettings(this.settings)
            // This switch is static and applies to every WebView in the process, not just this
            // one.
            WebView.setWebContentsDebuggingEnabled(AppEnvironment.isDebug())
        }
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_smart_web_view, this)
        // If R.id.wb is missing or not a WebView, webView stays null or the cast fails.
        webView = findViewById(R.id.wb)
    }

    private fun configureSettings(settings: WebSettings) = with(settings) {
        javaScriptEnabled = true
        javaScriptCanOpenWindowsAutomatically = true
        // Wide viewport together with overview mode lays the page out at its declared width and
        // zooms out to fit the screen.
        useWideViewPort = true
        loadWithOverviewMode = true
        setSupportZoom(true)
        // Pinch zoom works while the on-screen zoom buttons stay hidden.
        builtInZoomControls = true
        displayZoomControls = false
        loadsImagesAutomatically = true
        cacheMode = WebSettings.LOAD_DEFAULT
        setSupportMultipleWindows(true)
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean = handleBackKey(event)

    override fun onUnhandledKeyEvent(v: View, event: KeyEvent): Boolean = handleBackKey(event)

    fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    @SuppressLint("JavascriptInterface")
    fun <T> addJsInterface(@NonNull any: Any, @NonNull name: String) {
        webView?.addJavascriptInterface(any, name)
    }


    fun goBack() {
        webView?.goBack()
    }

    /**
     * False when webView is null, so handleBackKey then lets the back key through.
     */
    fun canGoBack(): Boolean = webView?.canGoBack() == true
}
