/*
 * Turns a JSON push payload into a custom RemoteViews notification and routes the user's tap on
 * it. onMessage parses the JSON into NotificationCustomBean and fills a RemoteViews, with
 * applyBackground colouring its root. showNotification posts a view on a high-importance channel,
 * and bindLauncherIntent attaches an intent to MyLauncherActivity that carries the push flag and
 * the original JSON. The launcher side then uses isFromPush to detect that flag and
 * handleNotificationClick to re-parse the JSON and choose the page. requestCode is shared across
 * calls so that each PendingIntent stays distinct.
 */
package com.dalritro.pipi.wallpaper.push

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.GsonUtils
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.AppEnvironment
import unnamed.EventTracker
import unnamed.ObfuscatedStrings
import unnamed.PushClickHandler

object PushNotificationCustomManager {
    @JvmField
    val pushFlagKey: String = ObfuscatedStrings.decode("")
    private val channelId = ObfuscatedStrings.decode("")
    /**
     * Advanced by bindLauncherIntent each time a content intent is built.
     */
    private var requestCode = 1
    private fun bindLauncherIntent(mBuilder: NotificationCompat.Builder, jsonString: String) {
        val launchIntent = Intent()
        launchIntent.putExtra(pushFlagKey, true)
        launchIntent.putExtra(ObfuscatedStrings.decode(""), jsonString)
        launchIntent.setClass(AppEnvironment.context(), MyLauncherActivity::class.java)
        // Keeps the code bounded: once it reaches 10001 it resets to 1 and the increment gives 2,
        // so codes cycle through 2..10001.
        if (requestCode > 10000) {
            requestCode = 1
        }
        requestCode += 1
        // Android matches PendingIntents by request code and intent, not by extras; with
        // FLAG_UPDATE_CURRENT, a shared code would overwrite the JSON extra of an earlier
        // notification.
        val resultPendingIntent = PendingIntent.getActivity(
            AppEnvironment.context(),
            requestCode,
            launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        mBuilder.setContentIntent(resultPendingIntent)
    }

    /**
     * The callback runs only on the colour path; with an empty colour it is not invoked.
     */
    private fun applyBackground(
        pojo: NotificationCustomBean,
        remoteView: RemoteViews,
        callback: () -> Unit
    ) {
        val backgroundColor = pojo.backgroundColor
        if (!TextUtils.isEmpty(backgroundColor)) {
            // RemoteViews.setInt calls the named int setter on the root view; Color.parseColor
            // throws IllegalArgumentException for a malformed colour string.
            remoteView.setInt(
                R.id.pusRooView,
                ObfuscatedStrings.decode(""),
                Color.parseColor(backgroundColor)
            )
            callback.invoke()
            return
        }
        val backgroundImage = pojo.backgroundImage
        if (!TextUtils.isEmpty(backgroundImage)) {
            return
        }
    }


    @SuppressLint("RemoteViewLayout")
    fun onMessage(context: Context, jsonString: String) {
        // Unlike in handleNotificationClick, this parse is not wrapped in try/catch.
        val notificationCustomBean: NotificationCustomBean =
            GsonUtils.fromJson(jsonString, NotificationCustomBean::class.java)
        val layoutId: Int = R.layout.custom_push_layout_1
        // apply makes this the new RemoteViews, which lets it be passed straight to
        // applyBackground.
        RemoteViews(context.packageName, layoutId).apply {
            setTextViewText(R.id.copywritingContent, notificationCustomBean.copywritingContent)
            applyBackground(notificationCustomBean, this) {
                val size = notificationCustomBean.imageArrList.size
            }
        }
    }

    private fun showNotification(customView: RemoteViews?, jsonString: String) {
        val notificationManager =
            AppEnvironment.appContext()
                .getSystemService(ObfuscatedStrings.decode("")) as NotificationManager
        val mBuilder = NotificationCompat.Builder(AppEnvironment.appContext())
        mBuilder.setSmallIcon(R.mipmap.icon)
        mBuilder.setAutoCancel(true)
        // Below Android 8 the priority sets how prominent the notification is; from Android 8 on,
        // the channel importance set below decides this.
        mBuilder.priority = NotificationCompat.PRIORITY_MAX
        mBuilder.setCategory(ObfuscatedStrings.decode(""))
        mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        mBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE)
        // This second setCategory call replaces the value set above.
        mBuilder.setCategory(ObfuscatedStrings.decode(""))
        // Channels exist only from API 26; creating a channel again with the same id does not
        // reset its importance, so a user's change to it survives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                ObfuscatedStrings.decode(""),
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
            mBuilder.setChannelId(channelId)
        }
        mBuilder.setContent(customView)
        mBuilder.setCustomBigContentView(customView)
        bindLauncherIntent(mBuilder = mBuilder, jsonString = jsonString)
        // The fixed id 101 makes each new notification replace one still shown, instead of
        // stacking.
        notificationManager.notify(101, mBuilder.build())
        EventTracker.trackEvent(
            ObfuscatedStrings.decode(""),
            EventTracker.buildEventParameters(
                ObfuscatedStrings.decode(""),
                ObfuscatedStrings.decode(""),
                itemType = ObfuscatedStrings.decode("")
            )
        )
    }

    /**
     * Reads the JSON back from the launch intent; a parse exception is caught and printed, leaving
     * pojo null, and page then falls back to the default tag.
     */
    fun handleNotificationClick(activity: Activity, intent: Intent) {
        val jsonString = intent.getStringExtra(ObfuscatedStrings.decode(""))
        var pojo: NotificationCustomBean? = null
        try {
            pojo = GsonUtils.fromJson(jsonString, NotificationCustomBean::class.java)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        val page = pojo?.getTargetPageTag() ?: PageTag("")
        // When page equals this tag (by PageTag's equals) and MainActivity is started, the click
        // goes to PushClickHandler; in every other case nothing happens here.
        if (page == PageTag("")) {
            if (MainActivity.isStarted()) {
                PushClickHandler.handleClick()
            }
        }
    }

    /**
     * An intent without the flag defaults to false, so only intents that carry pushFlagKey set to
     * true count as coming from a push.
     */
    fun isFromPush(intent: Intent): Boolean {
        return intent.getBooleanExtra(pushFlagKey, false)
    }
}
