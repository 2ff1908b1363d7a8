/*
 * Shows the user's image-to-video works in a two-column grid, pages them in through the view model
 * and opens the result screen for finished works. The refresh layout's onRefresh handler is the
 * only place data enters the list. It runs on the first load, after each deleteState emission, and
 * whenever I2VHelper reports a finished task. Selection is kept in the view model by item id,
 * while the adapter's toggleMode decides whether a cover tap selects or opens. Deletion checks
 * viewModel.canDelete, then asks for confirmation in a dialog. The static
 * I2VHelper.onTaskDoneCallback is set in initData and cleared in onDestroy, so this fragment is
 * the helper's listener only between those calls.
 */
package com.dalritro.pipi.wallpaper.mine

import android.graphics.Color
import unnamed.ColorUtils2
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.drake.brv.utils.grid
import com.drake.net.utils.scope
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.FragmentMineWorkI2vBinding
import com.dalritro.pipi.wallpaper.databinding.ItemMineWorkListI2vBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VResultActivity
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import com.dalritro.pipi.wallpaper.mine.vm.MineWorkI2VVM
import kotlinx.coroutines.launch
import unnamed.Callback2
import unnamed.DimenUtils
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.ObfuscatedStrings
import unnamed.PopupBuilder

class MineWorkI2VFragment : BaseNatureFragment<FragmentMineWorkI2vBinding, MineWorkI2VVM>() {

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ): FragmentMineWorkI2vBinding {
        return FragmentMineWorkI2vBinding.inflate(inflater, parent, false)
    }

    override fun initViews() {
        setupList()

        // Logs an event, then closes the whole host activity rather than just this fragment.
        binding.visibleFlag.setOnClickListener {
            EventTracker.trackEvent(
                ObfuscatedStrings.decode(""),
                EventTracker.buildEventParameters(
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    pageSource = ObfuscatedStrings.decode("")
                )
            )
            requireActivity().finish()
        }
        binding.deleteView.setOnClickListener {
            EventTracker.trackEvent(
                ObfuscatedStrings.decode(""),
                EventTracker.buildEventParameters(
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    pageSource = ObfuscatedStrings.decode("")
                )
            )
            // When the view model refuses, the click is still logged but no dialog appears.
            if (!viewModel.canDelete()) return@setOnClickListener
            MineWorkDeleteDialog(
                requireContext(),
                PageTag(ObfuscatedStrings.decode("")),
                object : Callback2<Int> {
                    // Only a result of 0 deletes. Any other value closes the dialog and leaves the
                    // selection as it was.
                    override fun call(t: Int) {
                        if (t == 0) {
                            viewModel.delete()
                        }
                    }
                }
            ).run {
                PopupBuilder.Builder(requireContext()).asCustom(this).show()
            }
        }

        // Every emission reloads the list from the first page, so deleted works drop out of the
        // grid.
        viewModel.deleteState.observe(viewLifecycleOwner) {
            binding.visibleValue.refresh()
        }
    }

    override fun initData() {
        // post queues the refresh on the main thread, whichever thread invokes the callback.
        I2VHelper.onTaskDoneCallback = {
            binding.visibleValue.post { binding.visibleValue.refresh() }
        }

        binding.visibleValue.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the helper's reference to this fragment's binding, so later task completions no
        // longer refresh it.
        I2VHelper.onTaskDoneCallback = null
    }

    private fun launchResultPage(item: I2VWorkItem) {
        // The coroutine is bound to the view lifecycle, so it is cancelled if the view is
        // destroyed during the lookup. If the lookup or the start throws, the error is printed and
        // no page opens.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val materialName = I2VHelper.getMaterialNameById(item.materialId)
                I2VResultActivity.startWithoutAutoSave(
                    requireContext(),
                    I2VTaskResultVideo(item.thumbUrl, item.worksUrl),
                    materialName
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun setupList() {
        // Two columns, with an 8 dp horizontal divider and a 12 dp vertical divider between cells.
        binding.recyclerView.grid(
            2
        ).divider {
            this.orientation = DividerOrientation.HORIZONTAL
            this.setDivider(DimenUtils.dp(8, binding.recyclerView.context))
        }.divider {
            this.orientation = DividerOrientation.VERTICAL
            this.setDivider(DimenUtils.dp(12, binding.recyclerView.context))
        }.setup {
            addType<I2VWorkItem>(R.layout.item_mine_work_list_i2v)

            onClick(R.id.iv_cover) {
                val item = getModel<I2VWorkItem>()
                // In toggle mode a tap flips the selection in the view model. setChecked then
                // mirrors that state into the adapter, and onChecked rebinds the row so selectIcon
                // updates.
                if (toggleMode) {
                    viewModel.select(item.id)
                    setChecked(layoutPosition, viewModel.isSelected(item.id))
                } else {
                    EventTracker.trackEvent(
                        ObfuscatedStrings.decode(""),
                        EventTracker.buildEventParameters(
                            ObfuscatedStrings.decode(""),
                            ObfuscatedStrings.decode(""),
                            ObfuscatedStrings.decode(""),
                            ObfuscatedStrings.decode(""),
                            pageSource = ObfuscatedStrings.decode("")
                        )
                    )

                    // Only finished works open the result page
                    when (item.status) {
                        1 -> {
                            launchResultPage(item)
                        }
                    }
                }
            }

            onChecked { p, _, _ ->
                notifyItemChanged(p)
            }

            // Rows are recycled, so the old cover is cleared first. Without this, a processing or
            // failed row could show a thumbnail left over from an earlier item.
            onBind {
                val item = getModel<I2VWorkItem>()
                val binding = ItemMineWorkListI2vBinding.bind(itemView)
                with(binding) {
                    coverImage.let { iv ->
                        iv.setImageDrawable(null)
                        iv.scaleType = ImageView.ScaleType.CENTER_CROP
                        // Rounds the visible corners to 12 dp. The outline is computed from the
                        // view's current size, so it follows layout changes.
                        iv.outlineProvider = object : ViewOutlineProvider() {
                            override fun getOutline(view: View, outline: Outline) {
                                outline.setRoundRect(
                                    0, 0, view.width, view.height,
                                    DimenUtils.dpFloat(12, view.context)
                                )
                            }
                        }
                        iv.clipToOutline = true
                    }

                    // Status: 0 processing, 1 finished, 2 failed
                    when (item.status) {
                        0 -> {
                            visibleValue.isVisible = true
                            stateText.isVisible = true
                            visibleValue.setImageResource(R.mipmap.img_fragment_mine_work_i2v_state_processing)
                            stateText.text = ObfuscatedStrings.decode("")
                            stateText.setTextColor(Color.WHITE)
                        }

                        1 -> {
                            visibleValue.isVisible = false
                            stateText.isVisible = false
                            // Only finished works load a thumbnail, decoded at 160 by 120 dp to
                            // limit memory in the grid.
                            ImageLoader.with(context)
                                .load(item.thumbUrl)
                                .override(DimenUtils.dp(160, context), DimenUtils.dp(120, context))
                                .into(coverImage)
                        }

                        2 -> {
                            coverImage.setImageDrawable(null)
                            visibleValue.isVisible = true
                            stateText.isVisible = true
                            visibleValue.setImageResource(R.mipmap.img_fragment_mine_work_i2v_state_fail)
                            stateText.text = ObfuscatedStrings.decode("")
                            stateText.setTextColor(ColorUtils2.parseColor(ObfuscatedStrings.decode("")))
                        }

                        else -> {
                            coverImage.setImageDrawable(null)
                        }
                    }

                    // The checkbox appears only in toggle mode and reflects the view model's
                    // selection for this id.
                    selectIcon.isVisible = toggleMode
                    selectIcon.isSelected = viewModel.isSelected(item.id)
                }
            }
            // Called for each item when toggle mode flips, so every row rebinds and shows or hides
            // its select icon.
            onToggle { p, _, _ ->
                notifyItemChanged(p)
            }
        }

        binding.visibleValue.onRefresh {
            scope {
                // index is the refresh layout's current page, starting at 1. The pair holds that
                // page's works and the flag addData uses to decide whether more pages exist.
                val result = viewModel.loadPage(index)
                // The empty view shows only when page 1 comes back empty. For example, an empty
                // page 1 makes isGone false, while an empty page 2 keeps the view hidden.
                binding.emptyView.isGone = result.first.isNotEmpty() || index != 1
                addData(result.first) { result.second }
            }
        }
    }

    /**
     * Returns the adapter's toggle mode, which decides whether the delete button is shown.
     */
    fun isListEmpty(): Boolean {
        return binding.recyclerView.bindingAdapter.toggleMode
    }

    /**
     * Clears the view model's state, then flips toggle mode. The delete button is shown exactly
     * when toggle mode is now on: off becomes on and the button appears, on becomes off and it
     * hides.
     */
    fun updateEmptyState() {
        viewModel.reset()
        binding.recyclerView.bindingAdapter.toggle()
        binding.deleteView.isGone = !isListEmpty()
    }
}
