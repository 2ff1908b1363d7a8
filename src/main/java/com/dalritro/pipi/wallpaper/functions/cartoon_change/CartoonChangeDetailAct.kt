/*
 * The cartoon effect intro screen. Close finishes it, and the set button opens the media picker. A
 * picked item goes straight to CartoonChangeExecAct along with the chosen media.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R

import unnamed.ImageSelectHelper
import unnamed.MediaSelectCallback

class CartoonChangeDetailAct : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_cartoon_change_detail

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CartoonChangeDetailAct::class.java))
        }
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.ivSet).setOnClickListener {
            ImageSelectHelper.pickMedia(this, ImageSelectHelper.SelectRequest(fromPage = PageTag("")), object : MediaSelectCallback {
                override fun onMediaSelected(media: LocalMedia) {
                    // This screen is not finished, so it stays on the back stack under the exec
                    // screen.
                    CartoonChangeExecAct.start(this@CartoonChangeDetailAct, media)
                }
                // Cancelling the picker leaves the user on this screen with nothing changed.
                override fun cancel() {}
            })
        }
    }

}
