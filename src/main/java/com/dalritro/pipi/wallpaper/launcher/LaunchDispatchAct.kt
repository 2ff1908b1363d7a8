/*
 * Routes each launch. When AppState reports an exit pending, it goes straight to home. Otherwise
 * it forwards the incoming intent, retargeted, to MyLauncherActivity. Both branches finish this
 * activity, so it does not stay on the back stack.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import unnamed.AppState
import unnamed.LaunchRouter
import unnamed.StringDecoder

/**
 * Launch dispatch activity.
 * 启动调度页，根据应用状态决定直接路由还是进入普通启动页。
 */
class LaunchDispatchAct : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_launch_dispatch)
        dispatchLaunch()
    }

    private fun dispatchLaunch() {
        if (AppState.isExitPending()) {
            Tag.logWithOptionalToast(StringDecoder.decrypt(""))
            LaunchRouter.goToHome(this)
            finish()
        } else {
            Tag.logWithOptionalToast(StringDecoder.decrypt(""))
            // Reuses the received intent in place, so its extras and data carry over; setClass
            // only changes the target component.
            val jumpIntent = intent.apply { setClass(this@LaunchDispatchAct, MyLauncherActivity::class.java) }
            startActivity(jumpIntent)
            finish()
        }
    }
}
