/*
 * Shows a two-column grid of avatar materials for the last name and gender passed in the fragment
 * arguments, and opens the edit screen when a card is tapped. initViews copies those arguments
 * into the view model and builds the list. The refresh started in initData depends on the adapter
 * and refresh handler that initList installs, and that handler loads each page through the view
 * model. Analytics events are sent when the page opens, when a card is tapped, when scrolling
 * stops and when a card becomes exposed.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.drake.brv.utils.grid
import com.drake.net.utils.scope
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.FragmentLastNameAvatarListBinding
import com.dalritro.pipi.wallpaper.databinding.ItemFragmentLastNameAvatarListBinding
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit.LastNameAvatarEditActivity
import com.dalritro.pipi.wallpaper.home.ItemExposureOnScrollListener
import unnamed.DimenUtils
import unnamed.EventTracker
import unnamed.ObfuscatedStrings
import unnamed.loadRoundedUrl

/**
 * 中文解释：姓名头像列表页
 * English Explanation: Last name avatar material list fragment.
 */
class LastNameAvatarListFragment :
    BaseNatureFragment<FragmentLastNameAvatarListBinding, LastNameAvatarListFragVM>() {

    companion object {
        private val ARG_PRIMARY = ObfuscatedStrings.decrypt("")
        private val ARG_SECONDARY = ObfuscatedStrings.decrypt("")

        /**
         * Packs the two strings into the fragment's arguments bundle, which initViews later reads
         * back into the view model.
         */
        fun newInstance(primary: String, secondary: String): LastNameAvatarListFragment {
            return LastNameAvatarListFragment().apply {
                arguments = Bundle().apply {
                    putString(ObfuscatedStrings.decrypt(""), primary)
                    putString(ObfuscatedStrings.decrypt(""), secondary)
                }
            }
        }
    }

    /**
     * Every event uses the same fixed event name and two fixed parameters. Only the page id, event
     * id and subject vary, and the page id and subject default to empty strings.
     */
    private fun reportEvent(
        currentPageId: String = "",
        eventId: String,
        subjectId: String = ""
    ) {
        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""),
            EventTracker.buildEventParameters(
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                currentPageId,
                eventId,
                subjectId = subjectId
            )
        )
    }

    override fun initViews() {
        reportEvent(eventId = ObfuscatedStrings.decrypt(""))
        // With no arguments bundle, lastName and gender keep their current view model values. A
        // missing key becomes an empty string through orEmpty.
        arguments?.let {
            viewModel.lastName = it.getString(ARG_PRIMARY).orEmpty()
            viewModel.gender = it.getString(ARG_SECONDARY).orEmpty()
        }
        initList()
    }

    override fun initData() {
        binding.refreshLayout.refresh()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLastNameAvatarListBinding {
        return FragmentLastNameAvatarListBinding.inflate(inflater, container, false)

    }

    private fun initList() {
        // Two columns with 8dp gaps in both directions.
        binding.enabledValue.grid(2).divider {
            setDivider(DimenUtils.dp2px(8, requireContext()))
            orientation = DividerOrientation.VERTICAL
        }.divider {
            setDivider(DimenUtils.dp2px(8, requireContext()))
            orientation = DividerOrientation.HORIZONTAL
        }.setup {
            addType<LastNameAvatarMaterial>(R.layout.item_fragment_last_name_avatar_list)
            // The tapped item's model supplies both the event subject (its name) and the material
            // handed to the edit activity.
            onFastClick(R.id.csl_item) {
                reportEvent(
                    ObfuscatedStrings.decrypt(""),
                    ObfuscatedStrings.decrypt(""),
                    getModel<LastNameAvatarMaterial>().name
                )
                LastNameAvatarEditActivity.start(context, getModel<LastNameAvatarMaterial>())

            }
            // The item binding and model are read per bind, so recycled views always show the
            // current material.
            onBind {
                val binding = ItemFragmentLastNameAvatarListBinding.bind(itemView)
                val material = getModel<LastNameAvatarMaterial>()

                binding.enabledValue.loadRoundedUrl(
                    material.thumbUrl,
                    DimenUtils.dp2px(12, requireContext())
                )
                // The badge shows only when vipStatus is exactly 1. It is set in both directions,
                // so a recycled view never keeps a stale badge.
                binding.vipView.isVisible = material.vipStatus == 1
            }
        }

        binding.refreshLayout.onRefresh {
            scope {
                // index is the page number tracked by the refresh layout. fetchList returns the
                // page's items in first and the more-pages flag in second.
                val result = viewModel.fetchList(index)
                // The trailing lambda is addData's has-more check, so second decides whether
                // loading the next page stays enabled.
                addData(result.first) {
                    result.second
                }
            }
        }

        binding.enabledValue.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Fires once each time scrolling comes to rest, including after a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportEvent(eventId = ObfuscatedStrings.decrypt(""))
                }
            }
        })

        binding.enabledValue.addOnScrollListener(itemExposureOnScrollListener)

    }

    /**
     * Created during construction, so it already exists when initList registers it. The count
     * falls back to 0 while the adapter has no models.
     */
    private val itemExposureOnScrollListener = object : ItemExposureOnScrollListener<String>() {
        override fun getExposureItemCount(): Int {
            return binding.enabledValue.bindingAdapter.models?.size ?: 0
        }

        override fun getItemExposureInfo(position: Int): Pair<Boolean, String> {
            try {
                // getModel throws for positions that have no material of this type, which the
                // catch turns into a non-exposable result.
                val item = binding.enabledValue.bindingAdapter.getModel<LastNameAvatarMaterial>(position)
                return Pair(true, item.name)
            } catch (e: Exception) {
                // Positions without a material are reported as not exposable
                return Pair(false, "")
            }
        }

        override fun onItemExposed(position: Int, itemInfo: String) {
            try {
                // Any failure while reporting is printed and swallowed, so exposure tracking keeps
                // running during scrolling.
                reportEvent(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), itemInfo)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
}
