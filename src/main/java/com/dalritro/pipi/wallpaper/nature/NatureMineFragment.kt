/*
 * Shows a page where three rows each start a different FeedbackUtils send action, and a label
 * shows the app's version name.
 */
package com.dalritro.pipi.wallpaper.nature

import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R

import kotlinx.android.synthetic.main.layout_fragment_mine_nature.*

import unnamed.AppInfo2
import unnamed.FeedbackUtils

class NatureMineFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_mine_nature
    }

    override fun initListeners() {
        super.initListeners()

        clAgreement.setOnClickListener {
            // Each click does nothing once the fragment has lost its context.
            FeedbackUtils.sendFeedbackPreferringCustom(context ?: return@setOnClickListener)
        }

        clPrivacy.setOnClickListener {
            FeedbackUtils.sendDeviceInfoFeedback(context ?: return@setOnClickListener)
        }

        clSetting.setOnClickListener {
            FeedbackUtils.sendVersionFeedback(context ?: return@setOnClickListener)
        }
        appCodeView.setText(AppInfo2.getAppVersionName())
    }
}
