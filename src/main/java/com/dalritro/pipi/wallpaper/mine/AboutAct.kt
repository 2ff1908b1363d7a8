/*
 * Builds the About screen. initObservers fills the title, version and name texts, and
 * initListeners maps the back bar to finish and each row to a share or feedback helper. The
 * version label is a decrypted prefix followed by the installed app's version name. Other screens
 * open it through the Navigation companion's start.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import unnamed.AppState
import unnamed.FeedbackUtils
import unnamed.ObfuscatedStrings
import unnamed.ShareUtils

/**
 * 关于页面
 */
class AboutAct : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_about

    override fun initListeners() {
        super.initListeners()
        findViewById<LinearLayout>(R.id.llBackTitle).setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.rlAboutDisclaimer).setOnClickListener {
            val extra = ObfuscatedStrings.decrypt("")
            // The config value is read again on every tap, so the shared text reflects its current
            // state.
            val configValue = AppState.getSecondaryConfigValue()
            // The message joins decrypted fragments, the config value and the extra text in this
            // fixed order.
            ShareUtils.shareText(
                this@AboutAct,
                ObfuscatedStrings.decrypt("") + configValue + ObfuscatedStrings.decrypt("") + extra + ObfuscatedStrings.decrypt("")
            )
        }
        findViewById<RelativeLayout>(R.id.rlAboutUserAgreement).setOnClickListener {
            // Both feedback rows pass this activity as the context for the helper.
            FeedbackUtils.sendFeedbackPreferringCustom(this@AboutAct)
        }
        findViewById<RelativeLayout>(R.id.rlAboutPolicy).setOnClickListener {
            FeedbackUtils.sendDeviceInfoFeedback(this@AboutAct)
        }
    }

    override fun initObservers() {
        super.initObservers()
        findViewById<TextView>(R.id.tvTitle).text = ObfuscatedStrings.decrypt("")
        findViewById<TextView>(R.id.tvAboutVersion).text = ObfuscatedStrings.decrypt("") + AppUtils.getAppVersionName()
        // Unlike the other labels, the name comes from a string resource, so it follows the app's
        // localized name.
        findViewById<TextView>(R.id.tvAboutName).text = getString(R.string.app_name)
    }

    companion object Navigation {
        fun start(context: Context) {
            // Callers should pass an Activity context, since no new-task flag is added to the
            // intent.
            context.startActivity(Intent(context, AboutAct::class.java))
        }
    }


}
