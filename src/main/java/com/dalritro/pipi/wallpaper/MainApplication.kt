/*
 * Sets up app-wide services when the process starts. attachBaseContext fills the AppInfo2 fields
 * before onCreate runs, and it does this in every process. onCreate logs the start time, turns on
 * Logger in debug builds and stores the application in the companion. It then hands off to
 * initOnMainProcess, which stops unless the current process name equals the package name. In the
 * main process, route config, networking, analytics, remote config, lifecycle tracking, startup
 * tasks, ARouter and the default SmartRefreshLayout header and footer are set up in a fixed order.
 */
package com.dalritro.pipi.wallpaper

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.networkv2.NetConfigHelper
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.ActivityTracker
import unnamed.AppEnvConfig
import unnamed.AppEnvironment
import unnamed.AppHelper
import unnamed.AppInfo2
import unnamed.ChannelManager
import unnamed.ConfigSync
import unnamed.ExternalFileStore
import unnamed.Logger
import unnamed.ObfuscatedStrings
import unnamed.PrivacyPolicy
import unnamed.RemoteConfigLoader
import unnamed.SensorsAnalytics
import unnamed.StartupTask
import unnamed.StorageReadyCallback
import unnamed.TaskScheduler

class MainApplication : Application() {

    companion object {

        /**
         * Set in onCreate in every process. Reading it before onCreate, for example from
         * attachBaseContext, throws UninitializedPropertyAccessException.
         */
        lateinit var application: MainApplication
        /**
         * Assigned only in the main process, after ConfigSync.start. In every other process it
         * stays null.
         */
        var instance: MainApplication? = null

    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs before onCreate and before the process check, so the AppInfo2 fields are also set
        // in secondary processes.
        initSdkConfig()
    }

    override fun onCreate() {
        super.onCreate()
        // Appends the current epoch time in milliseconds to the logged message.
        Tag.logWithTag(
            message = ObfuscatedStrings.decrypt("") + System.currentTimeMillis()
        )
        if (AppEnvironment.isDebug()) {
            Logger.setEnabled(true)
        }
        // Must come before initOnMainProcess, because initRouteConfig reads the lateinit
        // application. Swapping the two would throw.
        application = this
        initOnMainProcess()

    }

    private fun initARouter() {
        if (AppEnvironment.isDebug()) {
            ARouter.openLog()
            ARouter.openDebug()
            ARouter.printStackTrace()
        }
        ARouter.init(this)
    }

    // 仅在主进程中执行初始化
    private fun initOnMainProcess() {
        // Secondary processes have names that differ from the package name, so none of the setup
        // below runs in them.
        val currentProcessName = AppHelper.getCurrentProcessName(this)
        val packageName = packageName
        if (currentProcessName != packageName) {
            return
        }
        initRouteConfig()
        NetConfigHelper.init(this)
        if (!PrivacyPolicy.isAgreed()) {
            // Called only when PrivacyPolicy.isAgreed returns false.
            ChannelManager.init(this)
        }

        SensorsAnalytics.init(this)
        RemoteConfigLoader.initialize()
        ConfigSync.start()
        instance = this

        // ActivityTracker receives lifecycle events only for activities created after this
        // registration.
        registerActivityLifecycleCallbacks(ActivityTracker)
        initTasks()
        initCallbacks()
        // Runs after initTasks and initCallbacks, so work started there runs before ARouter is
        // initialized.
        initARouter()
        initRefreshLayout()
    }

    private fun initSdkConfig() {
        // canonicalName is null for local or anonymous classes, and the elvis operator supplies a
        // fallback.
        AppInfo2.setMainActivity(MainActivity::class.java.canonicalName ?: ObfuscatedStrings.decrypt(""))
        AppInfo2.setChannel(ObfuscatedStrings.decrypt(""))
        AppInfo2.setTimeout(1000)
        AppInfo2.setAppId(ObfuscatedStrings.decrypt(""))
        AppInfo2.setAppKey(ObfuscatedStrings.decrypt(""))
        AppInfo2.setAppSecret(ObfuscatedStrings.decrypt(""))
        AppInfo2.setHost("")
        AppInfo2.setPath("")
        AppInfo2.setEnvironment("")
        AppInfo2.setVersion("")
        AppInfo2.setToken("")
        AppInfo2.setSecret("")
        AppInfo2.setRegion("")
        AppInfo2.setBrand("")
        AppInfo2.setModel("")
        AppInfo2.setOs(ObfuscatedStrings.decrypt(""))
        AppInfo2.setOsVersion(ObfuscatedStrings.decrypt(""))
        AppInfo2.setLanguage("")
        AppInfo2.setCountry(ObfuscatedStrings.decrypt(""))
        AppInfo2.setTimezone(ObfuscatedStrings.decrypt(""))
    }

    private fun initCallbacks() {
      if (  AppEnvironment.isDebug()) {
          // The storage callback is installed only in debug builds.
          ExternalFileStore.setCallback(StorageReadyCallback())
      }


    }

    private fun initTasks() {
          TaskScheduler.submit(StartupTask())

    }

    private fun initRouteConfig() {
        // Passes the companion's application field, which onCreate has already set by the time
        // this runs.
        AppEnvironment.initConfig(
            application, AppEnvConfig.Builder()
                .setEnv(1)
                .setBaseUrl(ObfuscatedStrings.decrypt(""))
                .setLogTag("")
                .setCacheDir(ObfuscatedStrings.decrypt(""))
                .setUserAgent("")
                .build()
        )
    }

    /**
     * 初始化 RefreshLayout 全局默认 Header/Footer
     */
    private fun initRefreshLayout() {
        // 1. 设置全局刷新头部（使用 MaterialHeader）
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(
            DefaultRefreshHeaderCreator { context, layout ->
                createMaterialHeader(this@MainApplication, context, layout)
            }
        )

        // 2. 设置全局加载尾部（使用 ClassicsFooter）
        SmartRefreshLayout.setDefaultRefreshFooterCreator(
            DefaultRefreshFooterCreator { context, layout ->
                createClassicsFooter(this@MainApplication, context, layout)
            }
        )
    }

    /**
     * 创建全局默认的 MaterialHeader
     */
    private fun createMaterialHeader(
        application: MainApplication,
        context: Context,
        layout: RefreshLayout
    ): RefreshHeader {
        // The header is built from the application context. The layout's context and layout
        // arguments are ignored, so resources and theme come from the application.
        return MaterialHeader(application)
    }

    /**
     * 创建全局默认的 ClassicsFooter
     */
    private fun createClassicsFooter(
        application: MainApplication,
        context: Context,
        layout: RefreshLayout
    ): RefreshFooter {
        // Same as the header: the footer uses the application context, not the layout's context.
        return ClassicsFooter(application)
    }

}
