/*
 * Shows a full-screen popup in which the user picks a haircut material from a paged two-column
 * grid and reports the pick to a Listener. A page controller asks for pages through fetchList,
 * which posts the page number, the page size and a value chosen by gender. Each loaded page
 * replaces the grid, and the prev and next buttons are then shown or hidden from the controller's
 * state. The pick lives in selectedBean: it starts as the first item of the first page and changes
 * when a cover is tapped. onCreate must bind the layout before initList runs, because the list
 * setup and the buttons read binding.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog.manual

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogHairChangeManualBinding
import com.dalritro.pipi.wallpaper.databinding.ItemDialogHairChangeManualListHaircutBinding
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.DimenUtils
import unnamed.EventTracker
import unnamed.loadRoundedUrl
import unnamed.PopupBuilder
import unnamed.ResponseConverter
import unnamed.SelectedMaskDrawable
import unnamed.StringDecoder
import unnamed.UserManager
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * @describe 自主换发对话框
 */
class HairChangeManualDialog(
    context: Context,
    private val gender: GenderEnum,
    private val categoryId: Int,
    private val listener: Listener
) : BaseFullScreenPopupView(context) {

    /**
     * Bound from popupImplView in onCreate; reading it before then throws because it is lateinit.
     */
    private lateinit var binding: DialogHairChangeManualBinding
    /**
     * Null until the first page loads with items or a cover is tapped; while it is null,
     * submitting calls no listener method.
     */
    private var selectedBean: MaterialBean? = null
    /**
     * Created in initList; the load methods and updateButtons read it, so they must not run before
     * initList.
     */
    private lateinit var pageController: HairChangeManualPageController<MaterialBean>
    /**
     * Holds the latest page-turn coroutine; a new turn cancels it first if it is still active.
     */
    private var loadJob: Job? = null

    /**
     * Both callbacks run from dismissWith, so they fire after the popup has been dismissed.
     */
    interface Listener {
        fun onSelect(bean: MaterialBean)
        fun onClose()
    }

    companion object {
        /**
         * Sent as the request page size and given to the controller; with two columns, 18 items
         * fill nine rows.
         */
        private const val PAGE_SIZE = 18

        /**
         * Touching outside and pressing back are both disabled, so the popup closes through the
         * close or submit buttons.
         */
        fun show(context: Context, gender: GenderEnum, categoryId: Int, listener: Listener) {
            PopupBuilder.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .popupAnimation(PopupAnimation.ScrollAlphaFromBottom)
                .asCustom(HairChangeManualDialog(context, gender, categoryId, listener)).show()
        }

        /**
         * Written as an extension so it can read gender and categoryId, which are sent as extras 2
         * and 3 next to the user's own gender code.
         */
        private fun HairChangeManualDialog.trackEvent(
            action: String,
            category: String = "",
            actionExtra1: String = ""
        ) {
            EventTracker.trackEvent(
                StringDecoder.decode(""),
                EventTracker.buildEventParameters(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    category,
                    action,
                    userCode = UserManager.getGender().code,
                    actionExtra1 = actionExtra1,
                    actionExtra2 = gender.code.toString(),
                    actionExtra3 = categoryId.toString()
                )
            )
        }
    }

    /**
     * Uses GONE, so a button with no page in its direction also takes up no space.
     */
    private fun updateButtons() {
        binding.nextButton.visibility = if (pageController.hasNextPage()) View.VISIBLE else View.GONE
        binding.prevButton.visibility = if (pageController.hasPrevPage()) View.VISIBLE else View.GONE
    }

    /**
     * Returns early on the last page; selectedBean is kept even when the selected item is not on
     * the new page.
     */
    private fun loadNextPage() {
        val controller = pageController
        if (!controller.hasNextPage()) return
        loadJob?.takeIf { it.isActive }?.cancel()
        loadJob = lifecycleScope.launch {
            submitList(pageController.loadNext())
            updateButtons()
        }
    }

    /**
     * Mirrors loadNextPage, but moves toward the first page.
     */
    private fun loadPrevPage() {
        val controller = pageController
        if (!controller.hasPrevPage()) return
        loadJob?.takeIf { it.isActive }?.cancel()
        loadJob = lifecycleScope.launch {
            submitList(pageController.loadPrev())
            updateButtons()
        }
    }

    private fun notifyClose() {
        listener.onClose()
    }

    private fun onNextClick(view: View) {
        trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        loadNextPage()
    }

    private fun onPrevClick(view: View) {
        trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        loadPrevPage()
    }

    private fun onCloseClick(view: View) {
        trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        // Notifies the listener only after the dismiss has completed.
        dismissWith { notifyClose() }
    }

    private fun onConfirmClick() {
        selectedBean?.let {
            listener.onSelect(it)
            trackEvent(StringDecoder.decode(""), StringDecoder.decode(""), actionExtra1 = it.name ?: "")
        }
    }

    private fun onSubmitClick(view: View) {
        // Dismisses first, then passes the current selection to onSelect; if nothing is selected,
        // the popup closes silently.
        dismissWith { onConfirmClick() }
    }

    // Loads one page; on failure the error is printed and an empty list is returned
    private suspend fun fetchList(page: Int): List<MaterialBean> = suspendCoroutine { cont ->
        lifecycleScope.launch {
            try {
                // The body carries the page, PAGE_SIZE and a value picked by whether gender is
                // GIRL; ResponseConverter parses the reply into the list.
                val result = Post<List<MaterialBean>>(StringDecoder.decode("")) {
                    converter = ResponseConverter()
                    json(
                        StringDecoder.decode("") to page,
                        StringDecoder.decode("") to PAGE_SIZE,
                        StringDecoder.decode("") to StringDecoder.decode(if (gender == GenderEnum.GIRL) "" else ""),
                        StringDecoder.decode("") to StringDecoder.decode("")
                    )
                }.await()
                // Resuming hands the page back to the suspended caller inside the page controller.
                cont.resume(result)
            } catch (e: Exception) {
                e.printStackTrace()
                cont.resume(emptyList())
            }
        }
    }

    private fun submitList(list: List<MaterialBean>) {
        // Assigning models replaces the whole grid instead of appending to it.
        binding.recyclerView.bindingAdapter.models = list
    }

    private fun initList() {
        pageController = HairChangeManualPageController(pageSize = PAGE_SIZE, fetchList = {
            fetchList(it)
        })
        // Two columns with a 9dp gap in both directions.
        binding.recyclerView.grid(2).divider {
            setDivider(DimenUtils.dp2px(9, this@HairChangeManualDialog.context))
            orientation = DividerOrientation.GRID
        }.setup {
            addType<MaterialBean>(R.layout.item_dialog_hair_change_manual_list_haircut)
            // Redraws the whole grid so the old highlight is cleared and the new one is drawn.
            onClick(R.id.iv_cover) {
                val bean = getModel<MaterialBean>()
                selectedBean = bean
                trackEvent(StringDecoder.decode(""), StringDecoder.decode(""), bean.name ?: "")
                notifyDataSetChanged()
            }
            onBind {
                val bean = getModel<MaterialBean>()
                val itemBinding = ItemDialogHairChangeManualListHaircutBinding.bind(itemView)
                itemBinding.ivCover.loadRoundedUrl(bean.thumbUrl ?: "", DimenUtils.dp2px(12, context))
                // A null materialId becomes an empty string before it is compared with the
                // selected item's id.
                itemBinding.ivCover.foreground =
                    if ((bean.materialId ?: "") == selectedBean?.materialId) SelectedMaskDrawable(context) else null
            }
        }
        // If the first page is empty, no item is selected, the grid stays empty and the buttons
        // keep their layout defaults.
        lifecycleScope.launch {
            val list = pageController.loadFirst()
            if (list.isNotEmpty()) {
                selectedBean = list.first()
                binding.recyclerView.models = list
                updateButtons()
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_manual
    }

    override fun onCreate() {
        trackEvent(StringDecoder.decode(""))
        // Must come before initList, which uses binding for the grid and the buttons.
        binding = DialogHairChangeManualBinding.bind(popupImplView)
        initList()
        binding.run {
            prevButton.setOnClickListener(this@HairChangeManualDialog::onPrevClick)
            nextButton.setOnClickListener(this@HairChangeManualDialog::onNextClick)
            closeButton.setOnClickListener(this@HairChangeManualDialog::onCloseClick)
            submitButton.setOnClickListener(this@HairChangeManualDialog::onSubmitClick)
        }
    }
}
