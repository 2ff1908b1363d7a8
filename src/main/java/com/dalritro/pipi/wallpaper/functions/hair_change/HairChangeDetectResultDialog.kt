/*
 * Shows a full-screen result popup after a face has been detected, with the detected photo, a
 * face-shape label, a partly highlighted title and a list of recommended haircuts fetched over the
 * network. The companion show builds the popup, and onCreate binds the views, wires the buttons
 * and starts the haircut request. The start button passes through a VIP check, and only then
 * launches the hair-change activity with the same media, gender and page tag the dialog received.
 * Opening, closing and starting each log an analytics event through logEvent.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.lifecycle.lifecycleScope
import com.drake.net.Get
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogHairChangeDetectResultBinding
import com.dalritro.pipi.wallpaper.functions.hair_change.exec.HairChangeExecVBAct
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import kotlinx.coroutines.launch
import unnamed.AppState
import unnamed.ColorUtils2
import unnamed.EventTracker
import unnamed.FaceShapeMapper
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.VipCallback
import unnamed.VipManager
import unnamed.loadRoundedFile

class HairChangeDetectResultDialog(
    context: Context,
    private val uploadGender: GenderEnum,
    private val detectedMedia: LocalMedia,
    private val pageTag: PageTag?
) : BaseFullScreenPopupView(context) {

    /**
     * Set in onCreate, so every helper that touches views must run after onCreate.
     */
    private lateinit var binding: DialogHairChangeDetectResultBinding

    override fun getImplLayoutId(): Int = R.layout.dialog_hair_change_detect_result

    override fun onCreate() {
        logEvent(StringDecoder.decrypt(""))
        binding = DialogHairChangeDetectResultBinding.bind(popupImplView)

        // The photo is loaded from the media's cache file, with 0 passed as the corner value.
        binding.ivDetectedFace.loadRoundedFile(detectedMedia.cacheFileName, 0)

        binding.btnClose.setOnClickListener {
            logEvent(StringDecoder.decrypt(""), param = StringDecoder.decrypt(""))
            dismiss()
        }

        binding.tvFaceShape.text = String.format(
            StringDecoder.decrypt(""),
            FaceShapeMapper.label(detectedMedia.faceShape)
        )
        binding.btnStartChange.setOnClickListener {
            checkVipThenExec()
        }

        // Title highlighting and the haircut request both run after the buttons are wired, so an
        // error in either cannot leave the buttons inert.
        highlightTitle()
        loadRecommendedHaircuts()
    }

    private fun highlightTitle() {
        val text = StringDecoder.decrypt("")
        val spannable = SpannableString(text)
        val startIndex = text.indexOf(StringDecoder.decrypt(""))
        // The +1 makes the exclusive end include the end marker itself. For example, a start
        // marker at index 3 and an end marker at 7 style characters 3 through 7. If either marker
        // is missing, indexOf returns -1 and setSpan throws.
        val endIndex = text.indexOf(StringDecoder.decrypt("")) + 1

        spannable.setSpan(
            ForegroundColorSpan(ColorUtils2.parseColor(StringDecoder.decrypt(""))),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvTitle.text = spannable
    }

    private fun checkVipThenExec() {
        logEvent(StringDecoder.decrypt(""), param = StringDecoder.decrypt(""))

        // VIP users go straight to the activity. Others see the purchase dialog, and the activity
        // opens only if the onVipPurchased callback fires.
        if (AppState.isVip()) {
            launchExecActivity()
        } else {
            VipManager.showVipDialog(
                context as Activity,
                params = VipViewCommon.Params(functionScene = FunctionScene.HAIR_CHANGE),
                callback = object : VipCallback {
                    override fun onVipPurchased() {
                        launchExecActivity()
                    }
                }
            )
        }
    }

    private fun loadRecommendedHaircuts() {
        lifecycleScope.launch {
            try {
                // Request path carries the gender code and the detected face shape
                val path = StringDecoder.decrypt("") +
                    (StringDecoder.decrypt("") + uploadGender.code) +
                    (StringDecoder.decrypt("") + detectedMedia.faceShape)
                // The response must deserialize as a list of strings. It is joined into one line
                // for display.
                val recommendedList = Get<List<String>>(path).await()
                binding.tvRecommendedHaircuts.text =
                    recommendedList.joinToString(separator = StringDecoder.decrypt(""))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * An empty param is sent when the caller omits one, as the open event does.
     */
    private fun logEvent(event: String, param: String = "") {
        EventTracker.trackEvent(
            StringDecoder.decrypt(""),
            params = EventTracker.buildEventParameters(
                function = StringDecoder.decrypt(""),
                page = StringDecoder.decrypt(""),
                event = event,
                param = param,
                appGender = AppState.getGender().code,
                fromPage = pageTag?.info ?: "",
                gender = uploadGender.code.toString()
            )
        )
    }

    private fun launchExecActivity() {
        HairChangeExecVBAct.start(
            context = context,
            data = detectedMedia,
            gender = uploadGender,
            from = pageTag ?: PageTag("")
        )
    }

    companion object {
        fun show(
            context: Context,
            gender: GenderEnum,
            detectedLocalMedia: LocalMedia,
            pageTag: PageTag?
        ) {
            // Tapping outside does not close the popup, so the close button is the explicit way
            // out.
            PopupBuilder.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(HairChangeDetectResultDialog(context, gender, detectedLocalMedia, pageTag)).show()
        }
    }
}
