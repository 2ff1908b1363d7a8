/*
 * Shows a subject list screen. Its init step puts a HomeItemFragment into the container, set to
 * the subject-list scene and using the subject id as its keyword. It then shows the banner image
 * when a URL was passed and hides it otherwise. The companion's start method builds the launching
 * intent: it always adds the subject id as an extra, and adds the banner URL only when that URL is
 * non-null. initObservers reads both extras back, and a missing one becomes an empty string.
 */
package com.dalritro.pipi.wallpaper.home.subject

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeItemFragment
import unnamed.StringDecoder
import unnamed.isBlankText
import unnamed.loadImage

/**
 * 专题列表页。
 */
class EffectsSubjectListAct : BaseActivity() {

    override fun initObservers() {
        super.initObservers()
        // orEmpty turns a missing extra into an empty string, so withKeyword always receives a
        // non-null value.
        val subjectId = intent.getStringExtra(EXTRA_SUBJECT_ID).orEmpty()
        // replace rather than add, so any fragment already in flContainer is swapped out instead
        // of stacked under the new one.
        supportFragmentManager.beginTransaction().apply {
            replace(
                R.id.flContainer,
                HomeItemFragment().apply {
                    withScene(FunctionScene.SUBJECT_LIST)
                    withKeyword(subjectId)
                }
            )
        }.commit()
        val bannerUrl = intent.getStringExtra(EXTRA_BANNER_URL).orEmpty()
        // These ids come from another module's R class, so this layout must contain views with
        // them or these calls fail at runtime.
        findViewById<View>(com.raltavik.show.R.id.imgBack).setOnClickListener { finish() }
        findViewById<ImageView>(com.raltavik.show.R.id.ivBanner).apply {
            if (bannerUrl.isBlankText().not()) {
                loadImage(bannerUrl)
                visibility = View.VISIBLE
            } else {
                // GONE rather than INVISIBLE, so the banner takes no layout space when there is no
                // URL to load.
                visibility = View.GONE
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_effects_subject_list
    }

    companion object Navigator {
        private val EXTRA_SUBJECT_ID = StringDecoder.decrypt("")
        private val EXTRA_BANNER_URL = StringDecoder.decrypt("")

        fun start(
            context: Context,
            subjectId: String,
            bannerUrl: String?,
        ) {
            context.startActivity(
                Intent(context, EffectsSubjectListAct::class.java).apply {
                    putExtra(StringDecoder.decrypt(""), subjectId)
                    // A null bannerUrl adds no extra at all; the receiving side then falls back to
                    // an empty string through orEmpty.
                    bannerUrl?.let { putExtra(StringDecoder.decrypt(""), bannerUrl) }
                }
            )
        }
    }
}
