/*
 * Debug screen that shows and edits the server type and the device ID. onCreate inflates the
 * layout, then refreshViews fills the controls from AppEnvironment, DeviceInformation and
 * ExternalFileStore, and bindClickListeners wires the buttons. Server types 0, 1 and 2 map to
 * rbText, rbRelease and rbPre in both refreshViews and saveServer, so the two mappings must be
 * changed together. Saving stores the server type in ServerPreferences and writes the device ID
 * through ExternalFileStore.
 */
package com.brimelor.wallpaper.base.modify

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import com.brimelor.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.utils.R

import unnamed.AppEnvironment
import unnamed.ExternalFileStore
import unnamed.ObfuscatedStrings
import unnamed.SdkManager
import unnamed.ServerPreferences

/**
 * 调试页面
 */
class DebugAct : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.modify_layout)
        // Both calls use findViewById, so they must run after setContentView has inflated the
        // layout.
        refreshViews()
        bindClickListeners()
    }

    /**
     * 刷新控件
     */
    private fun refreshViews() {
        findViewById<TextView>(R.id.currentServer).text = when (AppEnvironment.getServerType()) {
            0 -> ObfuscatedStrings.decrypt("")
            1 -> ObfuscatedStrings.decrypt("")
            2 -> ObfuscatedStrings.decrypt("")
            else -> ""
        }
        // An unknown server type checks rbText, which saveServer maps back to 0, so saving without
        // touching the group stores 0 for such a type.
        findViewById<RadioGroup>(R.id.rgServer).check(
            when (AppEnvironment.getServerType()) {
                0 -> R.id.rbText
                1 -> R.id.rbRelease
                2 -> R.id.rbPre
                else -> R.id.rbText
            }
        )

        findViewById<EditText>(R.id.edtDevicesId).setText(DeviceInformation.getDeviceId())

        try {
            // Puts the cursor after the last character of the ID; the empty catch lets the status
            // line below still be filled if this throws.
            findViewById<EditText>(R.id.edtDevicesId).setSelection(findViewById<EditText>(R.id.edtDevicesId).text.toString().length)
        } catch (exception: Exception) {
        }

        // Picks which of two texts is placed between the fixed prefix and suffix of the status
        // line.
        val natural = ExternalFileStore.isWritable
        val canRead = if (natural) ObfuscatedStrings.decrypt("") else ObfuscatedStrings.decrypt("")
        val naturalStatus = ObfuscatedStrings.decrypt("") + canRead + ObfuscatedStrings.decrypt("")

        findViewById<TextView>(R.id.tvNaturalStatus).text = naturalStatus
    }

    /**
     * 注册点击事件
     */
    private fun bindClickListeners() {
        val act = this
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            act.finish()
        }

        findViewById<TextView>(R.id.tvSetServer).setOnClickListener {
            act.saveServer()
        }

        findViewById<TextView>(R.id.tvSetDevicesId).setOnClickListener {
            act.saveDevicesId()
        }

        findViewById<TextView>(R.id.tvSceneDebug).setOnClickListener {
            SdkManager.showAgreement(act)
        }
    }

    private fun saveServer() {
        val type = when (findViewById<RadioGroup>(R.id.rgServer).checkedRadioButtonId) {
            R.id.rbText -> 0
            R.id.rbRelease -> 1
            R.id.rbPre -> 2
            else -> 0
        }
        // refreshViews is not run again after saving, so the currentServer label keeps the old
        // type until the screen is opened again.
        ServerPreferences.getServerSettings().put(ObfuscatedStrings.decrypt(""), type)
        Toast.makeText(this, ObfuscatedStrings.decrypt(""), Toast.LENGTH_SHORT).show()
    }

    private fun saveDevicesId() {
        // The field's text is written as it is, including when it is empty.
        ExternalFileStore.writeText(findViewById<EditText>(R.id.edtDevicesId).text.toString())
        Toast.makeText(this, ObfuscatedStrings.decrypt(""), Toast.LENGTH_SHORT).show()
    }

}
