/*
 * Shows a centered pre-permission tip that can only be opened through show(). show() builds it
 * with outside taps disabled, so confirmButton is the way to close it. onCreate binds the content
 * view, wires the button to run onConfirm and then dismiss, and optionally replaces the message.
 */
package com.brimelor.base.dialog

import android.content.Context
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import com.dalritro.pipi.wallpaper.base.databinding.DialogPermissionPreTipsBinding
import unnamed.PopupBuilder

class PermissionPreTipsDialog private constructor(
    context: Context,
    private val onConfirm: () -> Unit,
    private val message: String = ""
) :
    BaseCenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_permission_pre_tips
    }

    companion object {
        fun show(context: Context, message: String = "", onConfirm: () -> Unit) {
            PopupBuilder.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(PermissionPreTipsDialog(context, onConfirm, message))
                .show()
        }
    }

    /**
     * Set only in onCreate, so it must not be touched before the popup is created.
     */
    private lateinit var binding: DialogPermissionPreTipsBinding
    override fun onCreate() {
        super.onCreate()
        binding = DialogPermissionPreTipsBinding.bind(contentView)
        binding.confirmButton.setOnClickListener {
            // onConfirm runs before dismiss, so the callback executes while the popup is still
            // showing.
            onConfirm()
            dismiss()
        }
        // An empty message keeps the layout's default text
        if (message.isNotEmpty()) {
            binding.messageView.text = message
        }
    }
}
