/*
 * Shows the main screen as a vertical list of image tiles, one per feature value, and adds a
 * floating button to the host activity's layout. initViews sets up the list's divider, binding and
 * click handling, then fills it from the feature values. Tapping a tile either opens a media
 * picker whose chosen item starts the edit activity with a matching item type, or opens the
 * sticker detail screen. The floating button goes through a separate picker helper and also ends
 * in the edit activity.
 */
package com.raltavik.show.nature

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModel
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.brimelor.wallpaper.base.bean.PageTag
import com.raltavik.show.R
import com.raltavik.show.nature.playway.RaltaVikPlayWayEditActivity
import com.raltavik.show.nature.playway.RaltaVikPlaywayItemType
import com.dalritro.pipi.wallpaper.databinding.RaltavikFragmentMainBinding
import com.dalritro.pipi.wallpaper.databinding.RaltavikItemMainFeatureBinding
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.AppState
import unnamed.ImageSelectHelper
import unnamed.MediaPicker
import unnamed.MediaSelectCallback
import unnamed.ObfuscatedStrings
import unnamed.dpToPx

class RaltaVikMainFragment : BaseNatureFragment<RaltavikFragmentMainBinding, ViewModel>() {

    override fun initViews() {
        // The divider is 16dp already converted to pixels by dpToPx, so false keeps setDivider
        // from scaling it again.
        binding.rvFeatures.linear().divider {
            setDivider(16.dpToPx(requireContext()), false)
            orientation = DividerOrientation.VERTICAL
            includeVisible = true
        }.setup {
            addType<RaltaVikMainFeature>(R.layout.raltavik_item_main_feature)

            onBind {
                // The item root is used directly as the image view, so the item layout's root must
                // be an ImageView.
                val itemBinding = RaltavikItemMainFeatureBinding.bind(itemView)
                val item = getModel<RaltaVikMainFeature>()
                itemBinding.root.setImageResource(item.resId)
            }

            onClick(R.id.iv_img) {
                // getModel returns the feature value at the tapped position; values with no branch
                // fall into else and do nothing.
                when (getModel<RaltaVikMainFeature>()) {
                    RaltaVikMainFeature.filter -> {
                        // The filter and photoConvert branches use the same picker and differ only
                        // in the item type passed to the edit activity.
                        MediaPicker.openPicker(requireActivity(), object  : MediaSelectCallback {
                            override fun onMediaSelected(media: LocalMedia) {
                                RaltaVikPlayWayEditActivity.Launcher.start(requireContext(), media, RaltaVikPlaywayItemType.WHITE_TEA)
                            }

                            // Cancelling the picker does nothing, so the user simply stays on this
                            // list.
                            override fun cancel() {}
                        })
                    }

                    RaltaVikMainFeature.photoConvert -> {
                        MediaPicker.openPicker(requireActivity(), object  : MediaSelectCallback {
                            override fun onMediaSelected(media: LocalMedia) {
                                RaltaVikPlayWayEditActivity.Launcher.start(requireContext(), media, RaltaVikPlaywayItemType.PHOTO_CONVERT)
                            }

                            override fun cancel() {}
                        })
                    }

                    RaltaVikMainFeature.sticker -> {
                        // The boolean flag selects the screen's mode: false for stickers, true for
                        // photo frames below.
                        RaltaVikImgStickerDetailAct.launch(requireContext(), false)

                    }

                    RaltaVikMainFeature.photoFrame -> {
                        RaltaVikImgStickerDetailAct.launch(requireContext(), true)
                    }

                    else -> {}
                }
            }
        }
        // Tiles follow the declaration order of the feature values; when AppState reports
        // eligibility, photoConvert is removed, so the list has one tile fewer.
        binding.rvFeatures.models = mutableListOf<RaltaVikMainFeature>().apply {
                addAll(RaltaVikMainFeature.values())
                if (AppState.isEligibleForFeature()) {
                    remove(RaltaVikMainFeature.photoConvert)
                }
        }

        addFloatingButton()
    }

    // Floating entry button anchored to the bottom centre of the main activity's root layout.
    private fun addFloatingButton() {
        try {
            // If the host is not MainActivity, or rootMain is missing, the exception is caught
            // below and no button is added.
            val rootConstraintLayout = (requireActivity() as MainActivity).findViewById<ConstraintLayout>(R.id.rootMain)

            val btn = ImageView(context)
            // A generated id is needed because ConstraintSet links views only by id.
            btn.id = View.generateViewId()
            btn.visibility = View.VISIBLE
            btn.setImageResource(R.mipmap.ll4n)

            val layoutParams = ConstraintLayout.LayoutParams(
                62.dpToPx(requireContext()), 62.dpToPx(requireContext())
            )

            btn.layoutParams = layoutParams

            // The button is added before cloning so the cloned set already contains it and can
            // constrain it.
            rootConstraintLayout.addView(btn)

            val constraintSet = ConstraintSet()
            constraintSet.clone(rootConstraintLayout)

            // A 10dp bottom margin plus start and end both tied to the parent centres the 62dp
            // button horizontally.
            constraintSet.connect(btn.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 10.dpToPx(requireContext()))
            constraintSet.connect(btn.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSet.connect(btn.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            constraintSet.applyTo(rootConstraintLayout)

            btn.setOnClickListener {
                openPhotoPicker(this, it)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openPhotoPicker(fragment: RaltaVikMainFragment, view: View?) {
        // Unlike the tiles, this path uses ImageSelectHelper with a SelectRequest, yet it opens
        // the edit activity with the same WHITE_TEA type as the filter tile.
        ImageSelectHelper.pickMedia(
            fragment.requireActivity(),
            ImageSelectHelper.SelectRequest(
                fromPage = PageTag(info = ObfuscatedStrings.decrypt("")),
                selectorOpenType = ObfuscatedStrings.decrypt("")
            ),
            object :
                MediaSelectCallback {
                override fun onMediaSelected(media: LocalMedia) {
                    RaltaVikPlayWayEditActivity.Launcher.start(
                        fragment.requireContext(),
                        media,
                        RaltaVikPlaywayItemType.WHITE_TEA
                    )
                }

                override fun cancel() {
                }

            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RaltavikFragmentMainBinding {
        // Passing false leaves attaching the inflated view to the fragment machinery.
        return RaltavikFragmentMainBinding.inflate(inflater, container, false)
    }
}
