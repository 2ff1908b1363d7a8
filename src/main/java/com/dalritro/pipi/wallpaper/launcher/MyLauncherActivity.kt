/*
 * Runs the launch screen. On init it shows the SdkManager policy dialog and maps its callbacks to
 * codes: agreement gives 200, and a result of 2 gives 500. Code 200 records a launch count and
 * starts the LauncherPresenter, while 500 finishes the activity. Any other result does nothing and
 * leaves the screen open. The progress bar starts when setupProgressBar runs, whatever the dialog
 * outcome.
 */
package com.dalritro.pipi.wallpaper.launcher

import com.brimelor.wallpaper.base.BaseOldActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar
import unnamed.AppState
import unnamed.PolicyResultCallback
import unnamed.SdkManager
import unnamed.StringDecoder

class MyLauncherActivity : BaseOldActivity() {
    /**
     * Lazy, so the presenter is only built on its first use in startLaunch, after agreement.
     */
    private val presenter by lazy { LauncherPresenter(this) }

    override fun isSwipeEnabled() = false

    override fun setupProgressBar() {
        super.setupProgressBar()
        val launchProgressBar = findViewById<LaunchProgressBar>(R.id.progressLaunch)
        launchProgressBar.startProgress()
    }

    fun startLaunch() {
        // The count is recorded before the presenter starts, once for each agreement callback.
        AppState.recordLaunchCount()
        presenter.start()
    }

    override fun initData() {
        // 200: continue launching, 500: close the page
        observeState { state ->
            when (state) {
                200 -> startLaunch()
                500 -> finishLaunch()
            }
        }
    }

    private fun observeState(ux: (Int) -> Unit) {
        SdkManager.showDialog(this, object : PolicyResultCallback {
            override fun onResult(result: Int) {
                // Only result 2 closes the page; any other value is ignored, so onAgreed alone
                // lets launching continue.
                if (result == 2) {
                    ux.invoke(500)
                }
            }
            override fun onAgreed() {
                ux.invoke(200)
            }
        })
    }

    private fun finishLaunch() {
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_launcher
    }

    companion object {
        @JvmField
        val TAG = StringDecoder.decrypt("")
    }
}
