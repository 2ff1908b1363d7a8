/*
 * Holds the Application and AppEnvConfig given to initConfig, plus the last activity passed to
 * refreshEnvironment. application and appContext throw UninitializedPropertyAccessException if
 * called before initConfig, whereas isDebug returns false until then.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils

/**
 * 应用运行环境：Application、渠道、版本、会话、服务端环境与基础地址。
 * 服务端基础地址取系统属性 [BASE_URL_SETTING]（设置后所有请求发往该地址），未设置时用代码配置的地址。
 */
object AppEnvironment {
    const val BASE_URL_SETTING = "pipi.baseUrl"
    private const val CONFIG_KEY = "app_env_remote_config"
    private const val SERVER_TYPE_KEY = "server_type"

    private lateinit var app: Application
    private var config = AppEnvConfig.Builder().build()
    /**
     * Fixed when the object is first touched, so every caller in one process gets the same session
     * id.
     */
    private val sessionId = System.currentTimeMillis().toString()
    private var focusedActivity: Activity? = null

    /**
     * Both return the object itself, giving Java callers an instance handle.
     */
    val instance: AppEnvironment get() = this
    val current: AppEnvironment get() = this

    /**
     * JvmName keeps this getter from clashing with the isDebug() function on the JVM.
     */
    val isDebug: Boolean @JvmName("debugFlag") get() = isDebug()

    fun initConfig(application: Application, config: AppEnvConfig) {
        app = application
        this.config = config
    }

    fun application(): Application = app

    fun appContext(): Context = app.applicationContext

    /**
     * Prefers the last activity seen by refreshEnvironment or onWindowFocus and otherwise falls
     * back to the Application.
     */
    fun context(): Context = focusedActivity ?: app

    /**
     * The infix and binds tighter than !=, so this tests the debuggable flag bit of the
     * application info.
     */
    fun isDebug(): Boolean = ::app.isInitialized && app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    fun isDebugMode(): Boolean = isDebug()

    fun isLoggingEnabled(): Boolean = isDebug()

    /** 设置的服务端基础地址，未设置为 null */
    fun baseUrlSetting(): String? = System.getProperty(BASE_URL_SETTING)

    /** 服务端基础地址：设置优先，否则为代码配置 */
    fun baseUrl(): String = baseUrlSetting() ?: config.baseUrl

    /** 服务端环境：调试页保存的设置，否则为代码配置 */
    fun getServerType(): Int = ServerPreferences.getServerSettings().getInt(SERVER_TYPE_KEY, config.env)

    fun getEnvironmentId(): Int = getServerType()

    fun getChannel(): String = AppInfo2.channel

    fun channel(): String = getChannel()

    fun appKey(): String = AppInfo2.appKey

    fun getAppId(): String = AppInfo2.appId

    fun getPlatform(): String = "android"

    fun versionName(): String = AppUtils.getAppVersionName()

    fun getAppVersion(): String = versionName()

    fun getSessionId(): String = sessionId

    fun getFlag(): Int = if (isDebug()) 1 else 0

    /** 广告 SDK 的用户类型：应用不区分用户类型，均为 0 */
    fun userType(): Int = 0

    fun skipSeconds(): Int = 5

    fun saveConfig(body: String?) {
        // A null body is stored as "".
        SPUtils.getInstance().put(CONFIG_KEY, body ?: "")
    }

    fun refreshEnvironment(activity: Activity) {
        focusedActivity = activity
    }

    fun onWindowFocus(activity: Activity) {
        refreshEnvironment(activity)
    }
}
