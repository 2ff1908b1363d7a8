/*
 * Builds the activity's view binding and view model by reflection from the subclass's two generic
 * arguments, locks the screen to portrait, and applies status bar settings. onCreate sets the
 * content from binding.root, then runs initViews, applies the status bar and finally calls
 * initData, so subclasses can use binding from initViews onward.
 */
package com.brimelor.wallpaper.base

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import java.lang.reflect.ParameterizedType
import unnamed.AppEnvironment
import unnamed.ObfuscatedStrings

abstract class BaseNatureActivity<VB : ViewBinding, VM : ViewModel> : AppCompatActivity() {

    /**
     * Resolved on first access; the cast needs the direct superclass to be parameterized, with the
     * binding class at index 0, or it throws ClassCastException.
     */
    val binding: VB by lazy {
        val type = javaClass.genericSuperclass 
            ?: throw NullPointerException(ObfuscatedStrings.decrypt(""))
        val vbClass = (type as ParameterizedType).actualTypeArguments[0] 
            ?: throw NullPointerException(ObfuscatedStrings.decrypt(""))
        val method = (vbClass as Class<*>).getDeclaredMethod(ObfuscatedStrings.decrypt(""), LayoutInflater::class.java)
        val result = method.invoke(this, layoutInflater) 
            ?: throw NullPointerException(ObfuscatedStrings.decrypt(""))
        @Suppress("UNCHECKED_CAST")
        result as VB
    }
    val viewModel: VM by lazy {
        val type = javaClass.genericSuperclass 
            ?: throw NullPointerException(ObfuscatedStrings.decrypt(""))
        val vmClass = (type as ParameterizedType).actualTypeArguments[1] 
            ?: throw NullPointerException(ObfuscatedStrings.decrypt(""))
        // NewInstanceFactory needs the view model class to have a public no-argument constructor;
        // the instance lives in this activity's ViewModelStore.
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(vmClass as Class<VM>)
    }
    private lateinit var viewModelProvider: ViewModelProvider

    /**
     * 状态栏是否使用浅色模式（深色文字）
     * true: 状态栏图标为深色（深色文字背景）
     * false: 状态栏图标为浅色（浅色文字背景）
     */
    open fun isStatusBarLightMode(): Boolean = true

    /**
     * 获取状态栏颜色，默认返回 0（透明）
     */
    open fun getStatusBarColor(): Int = 0

    private fun applyStatusBar() {
        BarUtils.setStatusBarColor(this, getStatusBarColor())
        BarUtils.setStatusBarLightMode(this, isStatusBarLightMode())
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // On API 26 the declared orientation is kept, and any exception from setting it is
            // swallowed.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } catch (_: Exception) {
        }
        // Reading binding here triggers the lazy inflation, so the views exist before initViews
        // runs.
        setContentView(binding.root)
        initViews(savedInstanceState)
        applyStatusBar()
        initData()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Only gaining focus notifies AppEnvironment; losing focus does nothing.
        if (hasFocus) {
            AppEnvironment.onWindowFocus(this)
        }
    }

    /**
     * 初始化视图
     */
    abstract fun initViews(savedInstanceState: Bundle?)

    /**
     * 初始化数据
     * 在 initViews 和状态栏配置完成后调用
     */
    open fun initData() {
        // 默认空实现，子类可按需重写
    }

    /**
     * Creates a provider with the activity's default factory on the first call and reuses it,
     * separate from the one behind viewModel.
     */
    open fun <T : ViewModel> obtainViewModel(modelClass: Class<T>): T {
        if (!::viewModelProvider.isInitialized) {
            viewModelProvider = ViewModelProvider(this)
        }
        return viewModelProvider.get(modelClass)
    }

    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * A miss calls findViewById and caches only non-null results, so a missing id is searched
     * again on every call.
     */
    open fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
