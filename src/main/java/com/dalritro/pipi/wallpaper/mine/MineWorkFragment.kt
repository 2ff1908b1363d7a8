/*
 * Shows the user's works in a paged three-column grid and lets selected works be deleted after a
 * confirmation dialog. The scene should be set through setScene before the first load, because it
 * picks the work type that is requested and the scene name sent with each tracked event.
 * onFirstLoad asks the presenter for a page, and the presenter answers through onWorksLoaded,
 * onDeleteSuccess or onError. pageNumber is shared paging state: it advances only after a full
 * page arrives and is reset to 1 after a delete, so the reload replaces the list.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.adapter.MineWorkAdapter
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import org.greenrobot.eventbus.EventBus
import unnamed.Callback2
import unnamed.EventTracker
import unnamed.FunctionSceneHelper
import unnamed.MinePresenter
import unnamed.MineView
import unnamed.PageEvent
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.StringHolder

class MineWorkFragment : BaseFragment(), MineView {
    private val adapter = MineWorkAdapter()
    /**
     * The presenter is built on first use, so any method that reaches it before then, including
     * the delete path, creates it on demand.
     */
    private val presenterDelegate = lazy { MinePresenter(this) }
    /**
     * One-based page index. It moves forward only in onWorksLoaded and goes back to 1 only in
     * onDeleteSuccess.
     */
    private var pageNumber = 1
    /**
     * Serves as both the request size and the test for more data: a page shorter than 12 ends
     * paging.
     */
    private val pageSize = 12
    private var scene = FunctionScene.UNKNOWN
    val isEditMode: Boolean
        get() = adapter.isEditMode
    val currentScene: FunctionScene
        get() = scene
    private val presenter: MinePresenter
        get() = presenterDelegate.value
    companion object {
        private fun onDeleteViewClick(fragment: MineWorkFragment, view: View) {
            EventTracker.trackEvent(
                StringDecoder.decrypt(""),
                EventTracker.buildEventParameters(
                    page = StringDecoder.decrypt(""),
                    function = StringDecoder.decrypt(""),
                    position1 = StringDecoder.decrypt(""),
                    position2 = StringDecoder.decrypt(""),
                    scene = FunctionSceneHelper.getSceneName(fragment.scene)
                )
            )
            // An empty selection returns after the tracking call, so no dialog is shown.
            val selectedWorks = fragment.adapter.getSelectedWorks()
            if (selectedWorks.isEmpty()) {
                return
            }
            PopupBuilder.Builder(fragment.requireContext())
                .asCustom(
                    MineWorkDeleteDialog(
                        context = fragment.requireContext(),
                        pageTag = PageTag(StringDecoder.decrypt("")),
                        resultCallback = object : Callback2<Int> {
                            override fun call(which: Int) {
                                // Only a result of 0 starts deletion; any other value closes the
                                // dialog without action.
                                if ((which as Number).toInt() == 0) {
                                    // The delete button stays disabled until onDeleteSuccess or
                                    // onError with code 200 turns it back on, which blocks a
                                    // second request for the same selection.
                                    fragment.requireView().findViewById<TextView>(R.id.tvDelete).isEnabled = false
                                    fragment.presenter.deleteWorks(selectedWorks)
                                }
                            }
                        }
                    )
                )
                .show()
        }
        private fun onEmptyViewClick(fragment: MineWorkFragment, view: View) {
            EventTracker.trackEvent(
                StringDecoder.decrypt(""),
                EventTracker.buildEventParameters(
                    page = StringDecoder.decrypt(""),
                    function = StringDecoder.decrypt(""),
                    position1 = StringDecoder.decrypt(""),
                    position2 = StringDecoder.decrypt(""),
                    scene = FunctionSceneHelper.getSceneName(fragment.scene)
                )
            )
            // Posts the MainFragment class name with the current scene and then finishes the
            // hosting activity, so the empty state leads away from this screen.
            EventBus.getDefault().post(PageEvent(MainFragment::class.java.name, fragment.scene))
            fragment.requireActivity().finish()
        }
    }
    override fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.rvWork).layoutManager = GridLayoutManager(requireContext(), 3)
        requireView().findViewById<RecyclerView>(R.id.rvWork).adapter = adapter
    }
    override fun initListeners() {
        requireView().findViewById<TextView>(R.id.tvEmpty)
            .setOnClickListener { view -> onEmptyViewClick(this, view) }
        // Clicks on the delete button are debounced to one per 500 ms.
        ClickUtils.applySingleDebouncing(requireView().findViewById<TextView>(R.id.tvDelete), 500L) { view ->
            onDeleteViewClick(this, view)
        }
        // Load-more reuses onFirstLoad, so it requests whatever pageNumber holds after the last
        // full page.
        adapter.loadMoreModule.setOnLoadMoreListener { onFirstLoad() }
    }
    override fun onFirstLoad() {
        super.onFirstLoad()
        // IMG_FACE_CHANGE requests the first held type; every other scene, including UNKNOWN,
        // requests the second.
        val type = if (scene == FunctionScene.IMG_FACE_CHANGE) {
            StringHolder.Strings.firstString
        } else {
            StringHolder.Strings.secondString
        }
        presenter.loadWorks(type, pageNumber, pageSize)
    }
    override fun getLayoutId() = R.layout.fragment_mine_work
    fun setScene(scene: FunctionScene) {
        this.scene = scene
        adapter.scene = scene
    }
    override fun onWorksLoaded(works: ArrayList<MineWorkBeanWrapper>) {
        // Page 1 replaces the list and shows the empty view only when no works came back; later
        // pages append.
        if (pageNumber == 1) {
            requireView().findViewById<ConstraintLayout>(R.id.clEmpty)
                .setVisibility(if (works.isEmpty()) View.VISIBLE else View.GONE)
            adapter.setList(works)
        } else {
            adapter.addData(works)
        }
        // With pageSize 12, a result of 12 works completes load-more and moves pageNumber from 1
        // to 2, while a result of 5 ends paging and leaves pageNumber unchanged.
        if (works.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            pageNumber++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }
    fun setEditMode(editMode: Boolean) {
        if (editMode) {
            adapter.changeEditMode(false)
            requireView().findViewById<TextView>(R.id.tvDelete)
                .setVisibility(View.GONE)
        } else {
            adapter.changeEditMode(true)
            requireView().findViewById<TextView>(R.id.tvDelete)
                .setVisibility(View.VISIBLE)
        }
    }
    override fun onBeforeFirstLoad() {
        // Sets the preload threshold to the page size, so load-more fires while up to 12 items
        // remain unseen.
        adapter.loadMoreModule.preLoadNumber = pageSize
    }
    override fun onPreInit() {
        super.onPreInit()
        EventTracker.trackEvent(
            StringDecoder.decrypt(""),
            EventTracker.buildEventParameters(
                page = StringDecoder.decrypt(""),
                function = StringDecoder.decrypt(""),
                position2 = StringDecoder.decrypt(""),
                scene = FunctionSceneHelper.getSceneName(scene)
            )
        )
    }
    override fun onDeleteSuccess() {
        requireView().findViewById<TextView>(R.id.tvDelete).isEnabled = true
        // Resetting to page 1 makes onWorksLoaded replace the list instead of appending to it
        // after the delete.
        pageNumber = 1
        onFirstLoad()
    }
    override fun onError(code: Int) {
        // A callback can arrive after the view is gone; returning early avoids calling requireView
        // on a missing view.
        if (view == null) {
            return
        }
        ToastUtils.showShort(StringDecoder.decrypt(""))
        // Code 100 shows the empty view only when the failure happened on page 1, so works already
        // listed stay visible. Code 200 re-enables the delete button disabled in the dialog
        // callback and shows a second toast.
        if (code == 100) {
            if (pageNumber == 1) {
                requireView().findViewById<ConstraintLayout>(R.id.clEmpty).visibility = View.VISIBLE
            }
        } else if (code == 200) {
            requireView().findViewById<TextView>(R.id.tvDelete).isEnabled = true
            ToastUtils.showShort(StringDecoder.decrypt(""))
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
