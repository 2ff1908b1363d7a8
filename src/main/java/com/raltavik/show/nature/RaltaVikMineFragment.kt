/*
 * Screen with three clickable views that each send a different kind of feedback through
 * FeedbackUtils, plus a text view showing one of two AppInfo2 labels; initViews reads binding, so
 * inflateBinding must have run first.
 */
package com.raltavik.show.nature

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.dalritro.pipi.wallpaper.databinding.RaltavikFragmentMineBinding
import unnamed.AppInfo2
import unnamed.AppState
import unnamed.FeedbackUtils

/**
 * RaltaVik - 我的页面
 */
class RaltaVikMineFragment : BaseNatureFragment<RaltavikFragmentMineBinding, ViewModel>() {
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RaltavikFragmentMineBinding {
        // Passing false leaves attaching to the fragment framework, with container only supplying
        // layout parameters.
        return RaltavikFragmentMineBinding.inflate(inflater, container, false)
    }
    
    override fun initViews() {
        binding.visibleValue.setOnClickListener {
            FeedbackUtils.sendFeedbackPreferringCustom(requireContext())
        }

        binding.enabledValue.setOnClickListener {
            FeedbackUtils.sendDeviceInfoFeedback(requireContext())
        }

        binding.firstItem.setOnClickListener {
            FeedbackUtils.sendAppInfoFeedback(requireContext())
        }

        // The label is chosen once per initViews call, so a later eligibility change shows only
        // after the view is rebuilt.
        binding.valueText.text = if (AppState.isEligibleForFeature()) {
            AppInfo2.featureLabel()
        } else {
            AppInfo2.defaultLabel()
        }
    }
}
