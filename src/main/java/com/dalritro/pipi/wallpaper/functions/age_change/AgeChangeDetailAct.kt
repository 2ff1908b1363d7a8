/*
 * Screen introducing one age-change direction. It reads the type code from its launch intent,
 * shows the matching background, and on the set button opens the media picker with a scene and
 * page tag for that direction. A picked media item goes to AgeChangeExecAct.handleMedia with the
 * type rebuilt from the same extra, and close finishes the screen. View setup and every click send
 * a tracking event labelled with the direction.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.ImageSelectHelper
import unnamed.MediaSelectCallback
import unnamed.ObfuscatedStrings
import unnamed.RequestOptions

class AgeChangeDetailAct : BaseActivity() {
    companion object {
        /**
         * Only the type's code travels in the intent, and every reader falls back to
         * CHANGE_TO_YOUNG when the extra is absent.
         */
        fun start(context: Context, type: AgeChangeExecAct.Type) {
            val intent = Intent(context, AgeChangeDetailAct::class.java).apply {
                putExtra(ObfuscatedStrings.decrypt(""), type.code)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Holds the young direction until initObservers reads the intent extra.
     */
    private var changeType = AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code

    override fun getLayoutId(): Int = R.layout.activity_age_change_detail

    override fun initListeners() {
        super.initListeners()
        findViewById<ImageView>(R.id.ivSet).setOnClickListener(::onSetClick)
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(::onCloseClick)
    }

    override fun initObservers() {
        super.initObservers()
        // Any code other than CHANGE_TO_OLD's counts as the young direction for the background,
        // scene and page tag.
        changeType = intent.getIntExtra(ObfuscatedStrings.decrypt(""), AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code)
        ImageLoader.with(this)
            .load(if (changeType == AgeChangeExecAct.Type.CHANGE_TO_OLD.code) R.mipmap.img_age_change3 else R.mipmap.img_age_change1)
            .apply(RequestOptions())
            .into(findViewById<ImageView>(R.id.ivBg))
    }

    override fun initViews() {
        super.initViews()
        reportEvent("", controlType = ObfuscatedStrings.decrypt(""))
    }

    private fun onSetClick(view: View) {
        reportEvent(ObfuscatedStrings.decrypt(""))
        
        val changeTypeEnum = if (changeType == AgeChangeExecAct.Type.CHANGE_TO_OLD.code) {
            FunctionScene.AGE_CHANGE_OLD
        } else {
            FunctionScene.AGE_CHANGE_YOUNG
        }
        
        val pageTag: PageTag = if (changeType == AgeChangeExecAct.Type.CHANGE_TO_OLD.code) {
            PageTag(ObfuscatedStrings.decrypt(""))
        } else {
            PageTag(ObfuscatedStrings.decrypt(""))
        }

        ImageSelectHelper.pickMedia(
            this,
            ImageSelectHelper.SelectRequest(
                openScene = changeTypeEnum,
                fromPage = pageTag
            ),
            object : MediaSelectCallback {
                override fun onMediaSelected(media: LocalMedia) {
                    // The type is read again from the intent and mapped through fromCode rather
                    // than taken from changeType.
                    val typeCode = intent.getIntExtra(ObfuscatedStrings.decrypt(""), AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code)
                    val receivedType = AgeChangeExecAct.Type.fromCode(typeCode)
                    AgeChangeExecAct.handleMedia(this@AgeChangeDetailAct, media, receivedType)
                }

                // Cancelling the picker leaves the screen unchanged.
                override fun cancel() {}
            }
        )
    }

    private fun onCloseClick(view: View) {
        reportEvent(ObfuscatedStrings.decrypt(""))
        finish()
    }

    /**
     * The direction label is chosen by reading the intent extra itself, so tracking does not
     * depend on changeType having been set first.
     */
    private fun reportEvent(
        controlName: String,
        eventName: String = ObfuscatedStrings.decrypt(""),
        controlType: String = ObfuscatedStrings.decrypt("")
    ) {
        val type = intent.getIntExtra(ObfuscatedStrings.decrypt(""),AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code)
        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""),
            EventTracker.buildEventParameters(
                ObfuscatedStrings.decrypt(""),
                eventName,
                controlName,
                controlType,
                if (type == AgeChangeExecAct.Type.CHANGE_TO_OLD.code) ObfuscatedStrings.decrypt("") else ObfuscatedStrings.decrypt("")
            )
        )
    }
}
