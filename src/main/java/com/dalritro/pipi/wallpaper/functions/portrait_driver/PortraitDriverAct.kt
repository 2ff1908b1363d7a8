/*
 * Shows the home list fragment, set to the portrait-driver scene, inside this page's container,
 * hides the banner and makes the back button finish the page; start opens it.
 */
package com.dalritro.pipi.wallpaper.functions.portrait_driver

import android.content.Context
import android.content.Intent
import android.view.View
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment

/**
 * 照片说话：该场景的分类素材列表（与首页换脸 Tab 相同的列表页）
 */
class PortraitDriverAct : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_effects_subject_list

    override fun initObservers() {
        super.initObservers()
        supportFragmentManager.beginTransaction()
            .replace(R.id.flContainer, HomeFragment().setScene(FunctionScene.PORTRAIT_DRIVER))
            .commit()
        // Both ids come from another module's R; if the layout lacks either, findViewById returns
        // null and this line throws.
        findViewById<View>(com.raltavik.show.R.id.ivBanner).visibility = View.GONE
        findViewById<View>(com.raltavik.show.R.id.imgBack).setOnClickListener { finish() }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PortraitDriverAct::class.java))
        }
    }
}
