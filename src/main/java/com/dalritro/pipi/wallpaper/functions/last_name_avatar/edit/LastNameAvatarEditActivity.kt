/*
 * Lets the user type a short name onto an avatar template and save the result as an image. start()
 * puts a LastNameAvatarMaterial in the launch intent, and initViews copies it into the view model,
 * which then configures avatarView with the image, bounds, stroke, font colour, shadow and
 * optional custom font. Text typed in nameInput is filtered, capped at MAX_NAME_LENGTH and
 * mirrored into avatarView on every change. Saving runs in a fixed order: non-empty check, VIP
 * check, storage permission request, then drawing avatarView into a bitmap and writing it on the
 * IO dispatcher.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.core.graphics.toColorInt
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.brimelor.base.helper.PermissionHelper
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setDebouncedClickListener
import com.dalritro.pipi.wallpaper.databinding.ActivityLastNameAvatarEditBinding
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AppState
import unnamed.DimenUtils
import unnamed.EventTracker
import unnamed.MediaSaver
import unnamed.ObfuscatedStrings
import unnamed.ToastHelper
import unnamed.VipManager

class LastNameAvatarEditActivity : BaseNatureActivity<ActivityLastNameAvatarEditBinding, LastNameAvatarEditVM>() {

    companion object {
        /**
         * Intent extra key shared by start() and initViews, so both sides read and write the
         * material under the same key.
         */
        private val EXTRA_MATERIAL = ObfuscatedStrings.decode("")

        /**
         * Enforced twice: by the LengthFilter on nameInput and again in afterTextChanged.
         */
        private const val MAX_NAME_LENGTH = 5

        fun start(context: Context, material: LastNameAvatarMaterial) {
            Intent(context, LastNameAvatarEditActivity::class.java).apply {
                putExtra(EXTRA_MATERIAL, material)
                context.startActivity(this)
            }
        }
    }

    // 打点
    private fun trackEvent(activityState: String = "", ckModule: String) {
        EventTracker.trackEvent(
            ObfuscatedStrings.decode(""),
            EventTracker.buildEventParameters(
                ObfuscatedStrings.decode(""),
                ObfuscatedStrings.decode(""),
                activityState,
                ckModule,
                contentName = viewModel.material?.name ?: ""
            )
        )
    }

    /**
     * Each check returns early, so the permission prompt is reached only for non-empty text from a
     * VIP user. A non-VIP user gets the VIP dialog and nothing is saved.
     */
    private fun onClickSave() {
        trackEvent(ObfuscatedStrings.decode(""), ObfuscatedStrings.decode(""))
        val nameInput = binding.nameInput
        val text = nameInput.text

        if (text.isEmpty()) {
            ToastHelper.showToast(this, ObfuscatedStrings.decode(""))
            return
        }

        if(!AppState.isVip()){
            VipManager.showVipDialog(this,
                VipViewCommon.Params(
                    grantScene = VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                    functionScene = FunctionScene.LAST_NAME_AVATAR
                )
            )
            return
        }

        // The permission result arrives through a callback, so the wait is wrapped in a coroutine
        // tied to the activity lifecycle. It is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            // 等待用户操作
            val isGranted = requestPermission()
            if (!isGranted) {
                Toast.makeText(this@LastNameAvatarEditActivity, ObfuscatedStrings.decode(""), Toast.LENGTH_SHORT).show()
                return@launch
            }

            //执行保存图片
            execSave()
        }
    }

    /**
     * Runs in its own coroutine, so the bitmap is captured from the current on-screen state of
     * avatarView at the moment of the call.
     */
    private fun execSave() {
        lifecycleScope.launch {
            val bitmap = captureView(binding.avatarView)
            val isSuccess = saveBitmapAsync(bitmap)
            if (isSuccess) {
                Toast.makeText(
                    this@LastNameAvatarEditActivity,
                    ObfuscatedStrings.decode(""),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                ToastHelper.showToast(ObfuscatedStrings.decode(""), this@LastNameAvatarEditActivity)
            }
        }
    }

    /**
     * Turns the callback API into a suspend call that returns true on onGranted and false on
     * onDenied. Only one of the two callbacks may fire, because resuming a continuation twice
     * throws IllegalStateException. If neither fires, the caller stays suspended.
     */
    private suspend fun requestPermission(): Boolean {
        return suspendCoroutine { continuation ->
            PermissionHelper.requestPermission4RW(
                this,
                PermissionHelper.Params(
                    FunctionScene.LAST_NAME_AVATAR,
                    PageTag(ObfuscatedStrings.decode(""))
                ),
                object : PermissionHelper.PermissionCallback {
                    override fun onGranted() {
                        continuation.resume(true)
                    }

                    override fun onDenied() {
                        continuation.resume(false)
                    }

                })
        }
    }

    /**
     * Draws the view exactly as laid out, at its own pixel size. The view must have a non-zero
     * width and height, otherwise createBitmap throws.
     */
    private fun captureView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Clears the new bitmap to fully transparent so areas the view does not paint stay
        // transparent in the saved image.
        canvas.drawColor(android.graphics.Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        view.draw(canvas)
        return bitmap
    }

    /**
     * The save runs on Dispatchers.IO. suspendCoroutine resumes the caller through its own
     * dispatcher, so execSave shows its toast in its original context. Any exception counts as a
     * failed save rather than crashing.
     */
    private suspend fun saveBitmapAsync(bitmap: Bitmap): Boolean =
        suspendCoroutine { continuation ->
            // 在 IO 线程中执行保存操作
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    continuation.resume(MediaSaver.saveBitmap(this@LastNameAvatarEditActivity, bitmap))
                } catch (e: Exception) {
                    e.printStackTrace()
                    continuation.resume(false)
                }
            }
        }

    /**
     * The regex has to match the whole inserted chunk. A pasted "ab1" is therefore either kept
     * entirely or dropped entirely; it is never trimmed.
     */
    class NameInputFilter : InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            val regex = Regex(ObfuscatedStrings.decode(""))
            // source 不匹配正则时返回空字符串，过滤掉输入
            return if (source != null && !regex.matches(source)) {
                ""
            } else {
                null // 允许输入
            }
        }

    }

    override fun initViews(savedInstanceState: Bundle?) {
        //禁止截屏
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)

        // Reads the material under the same key start() used. If the extra is missing, material
        // stays null and every later material block is skipped.
        viewModel.material = intent.getParcelableExtra(EXTRA_MATERIAL)

        binding.nameLabel.text = viewModel.material?.name ?: ObfuscatedStrings.decode("")
        //打点
        trackEvent(ckModule = ObfuscatedStrings.decode(""))

        // attach happens after material is set, so the view model already has it.
        viewModel.attach(this)

        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        binding.saveButton.setDebouncedClickListener {
            onClickSave()
        }

        // Runs in a coroutine because loadFontFile suspends. The custom font is applied only when
        // resourceUrl is not blank and a file comes back with a path.
        lifecycleScope.launch {
            with(binding) {
                viewModel.material?.run {
                    avatarView.loadImage(baseImgUrl)
                    avatarView.setBounds(
                        info.x,
                        info.y,
                        info.w,
                        info.h
                    )
                    avatarView.setStroke(
                        DimenUtils.toPixels(
                            info.strokeWidth,
                            avatarView.context
                        ), info.strokeColor.toColorInt()
                    )
                    avatarView.setFontColor(info.fontColor.toColorInt())
                    // The shadow radius and offsets are fixed. Only the shadow colour comes from
                    // the material.
                    avatarView.setShadow(5f,2f,2f,info.shadowColor.toColorInt())

                    if (resourceUrl.isNotBlank()) {
                        viewModel.loadFontFile()?.absolutePath?.also {
                            avatarView.setCustomFont(it)
                        }
                    }
                }
            }
        }



        //点击事件设置收起键盘
        binding.avatarView.setOnClickListener {
            KeyboardUtils.hideSoftInput(binding.nameInput)
        }

        // Filters run in array order, so the character check runs before truncation. For example,
        // if four characters are already present, a two-character paste that passes the regex is
        // cut to its first character by LengthFilter.
        binding.nameInput.filters = arrayOf(
            NameInputFilter(),
            InputFilter.LengthFilter(MAX_NAME_LENGTH)
        )
        // Tracks only when the field gains focus, not when it loses focus.
        binding.nameInput.setOnFocusChangeListener { v, hasFocus ->
            //打点
            if(hasFocus){trackEvent(ObfuscatedStrings.decode(""), ObfuscatedStrings.decode(""))}
        }

        binding.nameInput.setOnClickListener {
            trackEvent(ObfuscatedStrings.decode(""), ObfuscatedStrings.decode(""))
        }

        binding.nameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Copies the current text into avatarView after every edit, including deletions, so
            // the preview always matches the input.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    val nameLocal = s.toString()
                    if (nameLocal.length > MAX_NAME_LENGTH) {
                        val subName = nameLocal.substring(0, MAX_NAME_LENGTH)
                        binding.nameInput.setText(nameLocal)
                        binding.nameInput.setSelection(MAX_NAME_LENGTH)
                    }

                    binding.avatarView.setText(nameLocal)
                }
            }

        })

    }

    /**
     * Returns false, which asks the base class for a dark (non-light) status bar style on this
     * screen.
     */
    override fun isStatusBarLightMode(): Boolean {
        return false
    }

    /**
     * 点击返回
     */
    override fun onBackPressed() {
        // The event is tracked after super.onBackPressed(), which normally starts finishing the
        // activity. viewModel.material is still read for contentName at that point.
        super.onBackPressed()
        trackEvent(ObfuscatedStrings.decode(""), ObfuscatedStrings.decode(""))
    }
}
