/*
 * Previews hairstyle-change results on a chosen photo across three level tabs, running one of two
 * flows picked by viewModel.isTestGroupEnabled(): a default flow backed by defaultRepo slots, or a
 * test-group flow backed by testGroupRepo and a panel driven by ChangeHairViewHelper. initViews
 * wires the tab, compare, unlock and save controls and observes view-model LiveData for loading,
 * generated results, save outcome and material changes. Most paths that produce a result end in
 * showResultLayout plus an image load into ivResult. Mode flags and the current slot or level live
 * in the view model, while backPressCount limits how often back presses open the manual-selection
 * dialog.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setDebouncedClickListener
import com.dalritro.pipi.wallpaper.databinding.ActivityHairChangeExecBinding
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.HairChangeMakingLoading
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.SaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.manual.HairChangeManualDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import unnamed.AppState
import unnamed.EventTracker
import unnamed.IntentHelper
import unnamed.LoadingHelper
import unnamed.VipCallback
import unnamed.VipManager
import unnamed.decrypt
import unnamed.loadRoundedFile
import unnamed.loadRoundedUrl

class HairChangeExecVBAct : BaseNatureActivity<ActivityHairChangeExecBinding, HairChangeExecVM>() {

    /**
     * Assigned in initViews, so any access before initViews runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewHelper: ChangeHairViewHelper
    /**
     * Counts manual-dialog shows and is never reset here, so the dialog opens at most twice per
     * activity instance.
     */
    private var backPressCount: Int = 0

    /**
     * Shows the stored result for a level or falls back to the empty state; the default flow shows
     * the result layout before loading the image, while the test-group flow loads first and then
     * shows it.
     */
    private fun loadPreview(level: Int) {
        if (!viewModel.isTestGroupEnabled()) {
            if (viewModel.defaultRepo.hasSlot(level)) {
                showResultLayout()
                // A null path leaves ivResult untouched while the layout is already visible, so
                // the previous image stays; an empty path falls back to the selected photo's
                // realPath.
                val previewUrl = viewModel.defaultRepo.pathAt(level, decrypt(""))
                if (previewUrl != null) {
                    if (previewUrl.isEmpty()) {
                        // With no selected media the loader receives an empty path.
                        val media = viewModel.selectedMedia?.realPath ?: ""
                        binding.ivResult.loadRoundedFile(media, 0)
                    } else {
                        binding.ivResult.loadRoundedUrl(previewUrl, 0)
                    }
                }
            } else {
                resetViewVisibility()
            }
            // Runs whether or not the slot had a result, so getCurrentSlot, which the unlock
            // button reads later, always matches the tab the user chose.
            viewModel.defaultRepo.selectSlot(level)
        } else {
            val result = viewModel.testGroupRepo.resultAt(level)
            if (result == null) {
                resetViewVisibility()
            } else {
                val previewUrl = result.resultUrl
                if (previewUrl != null) {
                    if (previewUrl.isEmpty()) {
                        val media = viewModel.selectedMedia?.realPath ?: ""
                        binding.ivResult.loadRoundedFile(media, 0)
                    } else {
                        binding.ivResult.loadRoundedUrl(previewUrl, 0)
                    }
                }
                showResultLayout()
            }
        }
    }

    /**
     * Shows a one-time tip for level 1 or 2 and latches a view-model flag; for example, the first
     * default-flow result on slot 1 shows tipFirst and sets isHairstylistMode, and later results
     * on slot 1 show nothing. Both flows share the same two flags.
     */
    private fun updateActionButtons() {
        if (!viewModel.isTestGroupEnabled()) {
            if (viewModel.defaultRepo.getCurrentSlot() == 1 && !viewModel.isHairstylistMode) {
                binding.tipFirst.visibility = View.VISIBLE
                viewModel.isHairstylistMode = true
            } else if (viewModel.defaultRepo.getCurrentSlot() == 2 && !viewModel.isPendingSave) {
                binding.tipSecond.visibility = View.VISIBLE
                viewModel.isPendingSave = true
            }
        } else if (viewHelper.isPanelOpen) {
            // Levels above 2 have no tip in the test-group flow.
            if (viewModel.testGroupRepo.currentLevel > 2) return
            if (viewModel.testGroupRepo.currentLevel == 1 && !viewModel.isHairstylistMode) {
                binding.tipTestGroupFirst.visibility = View.VISIBLE
                viewModel.isHairstylistMode = true
            } else if (viewModel.testGroupRepo.currentLevel == 2 && !viewModel.isPendingSave) {
                binding.tipTestGroupSecond.visibility = View.VISIBLE
                viewModel.isPendingSave = true
            }
        }
    }

    /**
     * Visibility of the compare layout is the signal that a result is on screen; back handling and
     * the event names depend on it.
     */
    private fun isCompareShown(): Boolean =
        binding.layoutCompare.visibility == View.VISIBLE

    /**
     * Hides all four tips as well, so a tip only appears when updateActionButtons sets it after
     * this call.
     */
    private fun showResultLayout() {
        binding.btnSave.visibility = View.VISIBLE
        binding.layoutNoResult.visibility = View.GONE
        binding.layoutCompare.visibility = View.VISIBLE
        binding.tipTestGroupFirst.visibility = View.GONE
        binding.tipTestGroupSecond.visibility = View.GONE
        binding.tipFirst.visibility = View.GONE
        binding.tipSecond.visibility = View.GONE
    }

    /**
     * Mirror of showResultLayout: hides the save button and compare layout, shows the no-result
     * layout and clears every tip.
     */
    private fun resetViewVisibility() {
        binding.btnSave.visibility = View.GONE
        binding.layoutNoResult.visibility = View.VISIBLE
        binding.layoutCompare.visibility = View.GONE
        binding.tipTestGroupFirst.visibility = View.GONE
        binding.tipTestGroupSecond.visibility = View.GONE
        binding.tipFirst.visibility = View.GONE
        binding.tipSecond.visibility = View.GONE
    }

    override fun onBackPressed() {
        var level: String? = ""
        if (viewModel.isTestGroupEnabled()) {
            level = viewModel.testGroupRepo.selectedMaterial()?.name ?: ""
        } else {
            // In the default flow the name comes from the helper's current level, not from
            // defaultRepo's current slot.
            level = viewModel.defaultRepo.getResult(viewHelper.currentLevel)?.name ?: ""
        }
        viewModel.reportEvent(
            decrypt(if (isCompareShown()) "" else ""),
            decrypt(""),
            decrypt(""),
            level
        )
        // Only while a result is showing: with count 0 the dialog opens and the count becomes 1,
        // with count 1 it opens again and the count becomes 2, and with count 2 the press exits
        // directly.
        if (backPressCount < 2 && isCompareShown()) {
            backPressCount++
            HairChangeManualDialog.show(
                this,
                viewModel.gender,
                viewModel.selectedMedia?.faceShape ?: -1,
                object : HairChangeManualDialog.Listener {
                    // Hides the test-group panel before unlocking so the result area is not
                    // covered.
                    override fun onSelect(item: MaterialBean) {
                        if (viewModel.isTestGroupEnabled()) {
                            viewHelper.hidePanel()
                        }
                        viewModel.unlockWithMaterialId(item)
                    }

                    override fun onClose() {
                        // Calls the superclass handler directly, bypassing this override, so
                        // closing the dialog reports no event and cannot reopen it.
                        super@HairChangeExecVBAct.onBackPressed()
                    }
                })
        } else {
            super.onBackPressed()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews(bundle: Bundle?) {
        // Must run first, because everything below reads selectedMedia, gender and the repos.
        viewModel.initFromIntent(intent)
        viewModel.reportEvent(
            decrypt(""),
            action = decrypt("")
        )
        // The helper only receives testGroupRepo; default-flow state stays in the view model.
        viewHelper = ChangeHairViewHelper(this, binding, viewModel.testGroupRepo)
        viewHelper.setupViewByTestGroup()
        viewHelper.startPulseAnimation()
        // Closing the helper's panel returns the result area to the empty state.
        viewHelper.onCloseCallback = { resetViewVisibility() }
        // The original image uses cacheFileName, while empty-URL fallbacks for the result use
        // realPath.
        binding.ivOrigin.loadRoundedFile(viewModel.selectedMedia?.cacheFileName ?: "", 0)
        // The screen starts on level 1 in both the preview and the helper's tab state.
        loadPreview(1)
        viewHelper.applyLevel(1)
        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.tabLevelOne.setOnClickListener {
            // All three tabs share debounceKey, so a tap on any tab within 300 ms of the last
            // accepted tap is ignored.
            if (!DebouncingUtils.isValid(debounceKey, 300L)) return@setOnClickListener
            // From and to names are read before the level changes, so "from" describes the level
            // being left.
            val currentPreview = viewModel.isTestGroupEnabled()
            val currentFrom = if (currentPreview) {
                viewModel.testGroupRepo.resultAt(viewHelper.currentLevel)?.name ?: ""
            } else {
                viewModel.defaultRepo.getResult(viewHelper.currentLevel)?.name ?: ""
            }
            val currentTo = if (currentPreview) {
                viewModel.testGroupRepo.resultAt(1)?.name ?: ""
            } else {
                viewModel.defaultRepo.getResult(1)?.name ?: ""
            }
            viewModel.reportSaveEvent(
                if (isCompareShown()) decrypt("") else decrypt(""),
                decrypt(""),
                decrypt(""),
                currentFrom,
                if (currentTo.isNotBlank()) decrypt("") else decrypt("")
            )
            // The test-group flow only moves currentLevel and shows the empty state, without
            // loading a stored result; the default flow reloads through loadPreview.
            if (currentPreview) {
                viewModel.testGroupRepo.currentLevel = 1
                resetViewVisibility()
            } else {
                loadPreview(1)
            }
            // Runs in both flows so the helper's tab state follows the chosen level.
            viewHelper.applyLevel(1)
        }
        // Same sequence as the level-one tab, targeting level 2.
        binding.tabLevelTwo.setOnClickListener {
            if (!DebouncingUtils.isValid(debounceKey, 300L)) return@setOnClickListener
            val currentPreview = viewModel.isTestGroupEnabled()
            val currentFrom = if (currentPreview) {
                viewModel.testGroupRepo.resultAt(viewHelper.currentLevel)?.name ?: ""
            } else {
                viewModel.defaultRepo.getResult(viewHelper.currentLevel)?.name ?: ""
            }
            val currentTo = if (currentPreview) {
                viewModel.testGroupRepo.resultAt(2)?.name ?: ""
            } else {
                viewModel.defaultRepo.getResult(2)?.name ?: ""
            }
            viewModel.reportSaveEvent(
                if (isCompareShown()) decrypt("") else decrypt(""),
                decrypt(""),
                decrypt(""),
                currentFrom,
                if (currentTo.isNotBlank()) decrypt("") else decrypt("")
            )
            if (currentPreview) {
                viewModel.testGroupRepo.currentLevel = 2
                resetViewVisibility()
            } else {
                loadPreview(2)
            }
            viewHelper.applyLevel(2)
        }
        // Same sequence as the level-one tab, targeting level 3.
        binding.tabLevelThree.setOnClickListener {
            if (!DebouncingUtils.isValid(debounceKey, 300L)) return@setOnClickListener
            val currentPreview = viewModel.isTestGroupEnabled()
            val currentFrom = if (currentPreview) {
                viewModel.testGroupRepo.resultAt(viewHelper.currentLevel)?.name ?: ""
            } else {
                viewModel.defaultRepo.getResult(viewHelper.currentLevel)?.name ?: ""
            }
            val currentTo = if (currentPreview) {
                viewModel.testGroupRepo.resultAt(3)?.name ?: ""
            } else {
                viewModel.defaultRepo.getResult(3)?.name ?: ""
            }
            viewModel.reportSaveEvent(
                if (isCompareShown()) decrypt("") else decrypt(""),
                decrypt(""),
                decrypt(""),
                currentFrom,
                if (currentTo.isNotBlank()) decrypt("") else decrypt("")
            )
            if (currentPreview) {
                viewModel.testGroupRepo.currentLevel = 3
                resetViewVisibility()
            } else {
                loadPreview(3)
            }
            viewHelper.applyLevel(3)
        }
        // Pressing shows the original photo, releasing shows the result again
        binding.btnCompare.setOnTouchListener { _, event ->
            when (event.action) {
                // Returning true consumes the down event, which keeps the later UP for this
                // listener.
                MotionEvent.ACTION_DOWN -> {
                    val media = viewModel.selectedMedia?.cacheFileName ?: ""
                    binding.ivResult.loadRoundedFile(media, 0)
                    true
                }

                // In the test-group flow a missing result or null URL leaves the original photo on
                // screen, and an empty URL falls back to realPath.
                MotionEvent.ACTION_UP -> {
                    if (viewModel.isTestGroupEnabled()) {
                        val result = viewModel.testGroupRepo.getCurrentResult()
                        if (result != null) {
                            val url = result.resultUrl
                            if (url != null) {
                                if (url.isEmpty()) {
                                    binding.ivResult.loadRoundedFile(viewModel.selectedMedia?.realPath ?: "", 0)
                                } else {
                                    binding.ivResult.loadRoundedUrl(url, 0)
                                }
                            }
                        }
                    } else {
                        binding.ivResult.loadRoundedUrl(viewModel.defaultRepo.pendingPath() ?: "", 0)
                    }
                    true
                }

                else -> true
            }
        }
        // In the test-group flow the first tap opens the panel and a tap with the panel open
        // unlocks; in the default flow it either redisplays an existing pending result or requests
        // generation for the current slot.
        binding.ivUnlock.setDebouncedClickListener {
            viewModel.reportEvent(
                decrypt(""),
                decrypt(""),
                decrypt("")
            )
            if (viewModel.isTestGroupEnabled()) {
                if (viewHelper.isPanelOpen) {
                    // Non-VIP users get the purchase dialog and the unlock only runs from
                    // onVipPurchased; if no material is selected, nothing is unlocked.
                    if (!AppState.isVip()) {
                        VipManager.showVipDialog(
                            this, VipViewCommon.Params(
                                VipViewCommon.GrantScene.FUNCTION_UNLOCK, FunctionScene.HAIR_CHANGE,
                                viewModel.testGroupRepo.currentBean()
                            ), object : VipCallback {
                                override fun onVipPurchased() {
                                    viewModel.testGroupRepo.selectedMaterial()
                                        ?.let { viewModel.unlockWithMaterialId(it) }
                                }
                            })
                    } else {
                        viewModel.testGroupRepo.selectedMaterial()
                            ?.let { viewModel.unlockWithMaterialId(it) }
                    }
                } else {
                    viewHelper.showPanel()
                }
            } else {
                // A non-blank pending path means the current slot already has a result, so it is
                // shown again instead of being requested.
                if (viewModel.defaultRepo.pendingPath().isNotBlank()) {
                    loadPreview(viewModel.defaultRepo.getCurrentSlot())
                } else {
                    viewModel.unlockByHairstylist(viewModel.defaultRepo.getCurrentSlot())
                }
            }
        }
        binding.btnSave.setOnClickListener {
            EventTracker.trackEvent(decrypt(""))
            // The outcome arrives through saveResultLiveData, observed below.
            viewModel.onClickSave(this)
        }
        // true shows the making dialog built from the active flow's current bean; false dismisses
        // it.
        viewModel.loadingLiveData.observe(this) { showLoading ->
            if (showLoading) {
                HairChangeMakingLoading.show(
                    this@HairChangeExecVBAct,
                    HairChangeMakingLoading.ParamsBean(
                        viewModel.selectedMedia,
                        if (viewModel.isTestGroupEnabled()) viewModel.testGroupRepo.currentBean() else viewModel.defaultRepo.currentBean(),
                        false,
                        PageTag(""),
                        viewModel.gender.code
                    ),
                    object : HairChangeMakingLoading.Callback2 {
                        // Finishing the loading dialog cancels the outstanding view-model request.
                        override fun onFinished() {
                            viewModel.cancelRequest()
                        }
                    })
            } else {
                HairChangeMakingLoading.dismiss()
            }
        }
        // The emitted state value is not read; each emission shows the result layout, loads the
        // active flow's current result, reports an event and refreshes the tips.
        viewModel.stateLiveData.observe(this) { state ->
            showResultLayout()
            if (viewModel.isTestGroupEnabled()) {
                // If the test-group repo has no current result, the layout is shown but ivResult
                // keeps its previous image and no event is reported.
                viewModel.testGroupRepo.getCurrentResult()?.let { result ->
                    viewModel.reportEvent(
                        decrypt(""),
                        action = decrypt(""),
                        materialName = result.name
                    )
                    if (result.resultUrl.isEmpty()) {
                        binding.ivResult.loadRoundedFile(viewModel.selectedMedia?.realPath ?: "", 0)
                    } else {
                        binding.ivResult.loadRoundedUrl(result.resultUrl, 0)
                    }
                }
            } else {
                binding.ivResult.loadRoundedUrl(viewModel.defaultRepo.pendingPath() ?: "", 0)
                viewModel.reportEvent(
                    decrypt(""),
                    action = decrypt(""),
                    materialName = viewModel.defaultRepo.getResult(viewModel.defaultRepo.getCurrentSlot())?.name ?: ""
                )
            }
            // Must come after showResultLayout, which hides every tip, or the newly shown tip
            // would be cleared.
            updateActionButtons()
        }
        // The general loading indicator is dismissed for every outcome; only
        // HairChangeSaveResult.Success opens the success dialog, and anything else shows a toast.
        viewModel.saveResultLiveData.observe(this) { saveResult ->
            LoadingHelper.dismissLoading()
            if (saveResult is HairChangeSaveResult.Success) {
                SaveSuccessDialog.show(
                    this,
                    SaveSuccessDialog.ParamsBean(
                        viewModel.defaultRepo.currentBean(),
                        false,
                        PageTag(""),
                        viewModel.gender.code
                    )
                )
            } else {
                ToastUtils.showShort(decrypt(""))
            }
        }
        // The pair's second value only decides whether the event is reported; the preview is
        // always reloaded at testGroupRepo.currentLevel.
        viewModel.materialLiveData.observe(this) { material ->
            if (material.second) {
                viewModel.reportEvent(
                    decrypt(if (isCompareShown()) "" else ""),
                    decrypt(""),
                    decrypt(""),
                    material.first.name ?: ""
                )
            }
            loadPreview(viewModel.testGroupRepo.currentLevel)
        }
    }

    companion object {
        /**
         * The single debounce key shared by the three level tabs.
         */
        private val debounceKey = decrypt("")

        @JvmField
        val EXTRA_SOURCE = decrypt("")

        /**
         * Packs the page tag, selected media and gender into the intent that initViews hands to
         * initFromIntent.
         */
        fun start(context: Context, data: LocalMedia, gender: GenderEnum, from: PageTag) {
            val intent = Intent(context, HairChangeExecVBAct::class.java)
            IntentHelper.putPageTag(intent, from)
            intent.putExtra(decrypt(""), data)
            intent.putExtra(decrypt(""), gender)
            context.startActivity(intent)
        }
    }
}
