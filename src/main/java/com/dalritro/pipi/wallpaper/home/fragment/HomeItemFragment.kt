/*
 * Shows a two-column, paged grid of effect materials for one category, or for a keyword when the
 * scene is SUBJECT_LIST, with an optional horizontal banner header. Callers configure it through
 * the chainable with* methods before it loads. onBeforeFirstLoad adds the banner header, then
 * onFirstLoad calls reloadList. HomePresenter requests pages and banners and answers through the
 * HomeView callbacks onDataLoaded, onLoadError and onBannerLoaded, which fill the adapter and
 * advance pageIndex. Taps on grid items or banners go through handleRedirect or launchMaterial to
 * other screens or to EventBus messages, and scroll and exposure events are sent to EventTracker.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.brimelor.base.helper.ListDataHelper
import com.brimelor.base.message.ModelCateSwitchMessage
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.bean.EmptyMultiItemBean
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeExecAct
import com.dalritro.pipi.wallpaper.functions.dual_face_change.detail.DualFaceDetailActivity
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VListActivity
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.list.LastNameAvatarListActivity
import com.dalritro.pipi.wallpaper.functions.portrait_driver.PortraitDriverAct
import com.dalritro.pipi.wallpaper.home.ItemExposureOnScrollListener
import com.dalritro.pipi.wallpaper.home.adapter.EffectListAdapter
import com.dalritro.pipi.wallpaper.home.adapter.HomeBannerAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.dalritro.pipi.wallpaper.home.bean.RedirectInfo
import com.dalritro.pipi.wallpaper.home.subject.EffectsSubjectListAct
import kotlinx.android.synthetic.main.fragment_home_item_list.*
import org.greenrobot.eventbus.EventBus
import unnamed.AppEnvironment
import unnamed.AppState
import unnamed.EventTracker
import unnamed.ExecItem
import unnamed.FunctionSceneHelper
import unnamed.HomePresenter
import unnamed.HomeView
import com.airbnb.lottie.LottieCompositionFactory
import unnamed.ObfuscatedStrings
import unnamed.isNullOrEmpty

/**
 * 首页
 */
class HomeItemFragment : BaseFragment(), HomeView {

    /**
     * Created lazily, so it reads scene only at first access (initViews). withScene must therefore
     * be called before the view is set up, or the adapter keeps the default VIDEO_FACE_CHANGE.
     */
    private val effectAdapter by lazy {
        EffectListAdapter(requireActivity(), scene)
    }

    /**
     * The presenter is given this fragment as its HomeView, so every result comes back through the
     * override callbacks below.
     */
    private val presenter by lazy { HomePresenter(this) }
    /**
     * The 1-based page the next request asks for. reloadList resets it to 1, and onDataLoaded
     * raises it only after a full page arrives.
     */
    private var pageIndex = 1
    /**
     * Used as the request size, as the full-page threshold in onDataLoaded and as the load-more
     * preload distance.
     */
    private val pageSize = 26
    /**
     * Maps each fetched page into adapter items and can insert placeholder entries for ad slots
     * through newListItem. onDataLoaded resets it whenever page 1 arrives.
     */
    private val listDataHelper = ListDataHelper()

    /**
     * Reports grid items once they scroll into view. reloadList resets it so a refreshed list is
     * reported again.
     */
    private val exposureListener = object :
        ItemExposureOnScrollListener<String>() {
        override fun getExposureItemCount(): Int {
            return effectAdapter.data.size
        }

        // Returns whether the item counts for exposure, plus its key. Only MaterialBean items with
        // itemType 0 count; placeholders and missing positions return (false, null).
        override fun getItemExposureInfo(index: Int): Pair<Boolean, String?> {
            val data = effectAdapter.getItemOrNull(index) as? MaterialBean ?: return Pair(false, null)
            return Pair(data.itemType == 0, data.videoNo ?: "")
        }

        // Sends a tracking event carrying the exposed material's videoNo and name; a null value is
        // sent as an empty string.
        override fun onItemExposed(index: Int, item: String) {
            val data = effectAdapter.getItemOrNull(index) as? MaterialBean ?: return
            trackClick(
                currentTarget = ObfuscatedStrings.decrypt(""),
                id = ObfuscatedStrings.decrypt(""),
                contentId = data.videoNo ?: "",
                contentName = data.name ?: "",
                faceType = data.faceType
            )
        }
    }
    private var keyword: String? = null
    private var category: CategoryBean? = null
    private var bannerEnabled: Boolean = false

    private var scene: FunctionScene = FunctionScene.VIDEO_FACE_CHANGE

    /**
     * Same effect as withCategory, but not chainable.
     */
    fun setCategory(cate: CategoryBean?) {
        this.category = cate
    }

    fun getCategory() = this.category

    fun withCategory(cate: CategoryBean?): HomeItemFragment {
        this.category = cate
        return this
    }

    /**
     * The scene decides the data source in loadData2, the banner code in getSceneCode and the
     * routing of item clicks.
     */
    fun withScene(scene: FunctionScene): HomeItemFragment {
        this.scene = scene
        return this
    }

    fun withKeyword(keyword: String): HomeItemFragment {
        this.keyword = keyword
        return this
    }

    /**
     * Only takes effect if set before onBeforeFirstLoad, because the header is inflated there just
     * once.
     */
    fun withBanner(enabled: Boolean): HomeItemFragment {
        this.bannerEnabled = enabled
        return this
    }

    override fun getLayoutId() = R.layout.fragment_home_item_list

    override fun initViews() {
        super.initViews()
        srlHomeTab.setRefreshHeader(ClassicsHeader(context))
        // The scroll listener in initListeners casts to GridLayoutManager, so the layout manager
        // must stay a grid.
        listHomeTab.layoutManager = GridLayoutManager(context, 2)
        listHomeTab.adapter = effectAdapter
    }

    /**
     * Sends a page-view event first, then starts an exposure check only when the view and list
     * exist. The early return keeps the check off a list that is not there yet.
     */
    override fun onPreInit() {
        super.onPreInit()
        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""),
            EventTracker.buildEventParameters(
                pageName = ObfuscatedStrings.decrypt(""),
                refer = ObfuscatedStrings.decrypt(""),
                id = ObfuscatedStrings.decrypt(""),
                targetContent = category?.categoryName ?: "",
                genderType = AppState.getGender().code,
                scene = FunctionSceneHelper.getSceneName(scene),
                secondaryPassageway = ObfuscatedStrings.decrypt(if (AppState.isFirstLaunch()) "" else "")
            )
        )

        if (view == null || listHomeTab == null) {
            return
        }
        exposureListener.postExposureCheck(listHomeTab)
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        reloadList()
    }

    override fun onBeforeFirstLoad() {
        super.onBeforeFirstLoad()
        // Load-more fires when the user is within pageSize items of the end, so the next page is
        // requested before the bottom is reached.
        effectAdapter.loadMoreModule.preLoadNumber = pageSize
        // banner头
        setupBannerHeader()
    }

    /**
     * When the banner is disabled, bannerView and bannerAdapter stay null, so the safe calls in
     * onBannerLoaded do nothing.
     */
    private fun setupBannerHeader() {
        if (!bannerEnabled) return
        val header = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_home_header, listHomeTab.parent as? ViewGroup, false)
        bannerView = header.findViewById(R.id.rvTopBanner)
        bannerView!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        bannerAdapter = HomeBannerAdapter()
        bannerView!!.adapter = bannerAdapter
        // A banner tap follows only the first entry of its redirect list; a null bean or an empty
        // list does nothing.
        bannerAdapter!!.setOnItemClickListener { adapter, _, position ->
            val model = adapter.getItem(position) as? HomeBannerBean
            if (model != null) {
                handleRedirect(model.redirectInfo?.firstOrNull())
            }
        }

        effectAdapter.addHeaderView(header, 0)
    }

    // 按性别加载并循环播放 Lottie 动画
    private fun playGenderLottie(view: LottieAnimationView) {
        // The asset prefix depends on gender: BOY takes one constant and any other gender the
        // other. The JSON file and the image folder share that prefix.
        val prefix = ObfuscatedStrings.decrypt("") +
                if (AppState.getGender() == GenderEnum.BOY) ObfuscatedStrings.decrypt("") else ObfuscatedStrings.decrypt("")
        val jsonPath = prefix + ObfuscatedStrings.decrypt("")
        val imageFolder = prefix + ObfuscatedStrings.decrypt("")
        // The listener runs after the composition has been parsed, so the view is set up and
        // started only once the asset exists.
        LottieCompositionFactory.fromAsset(requireContext(), jsonPath).addListener { composition ->
            view.imageAssetsFolder = imageFolder
            view.setComposition(composition)
            // -1 makes Lottie repeat forever; progress 0 restarts the animation from its first
            // frame.
            view.repeatCount = -1
            view.progress = 0f
            view.playAnimation()
        }
    }

    override fun initListeners() {
        super.initListeners()
        srlHomeTab.setOnRefreshListener {
            reloadList()
        }
        // Only itemType 0 materials respond. A material with a redirect follows it instead of
        // opening details, and only the non-redirect path sends the click event here.
        effectAdapter.setOnItemClickListener { adapter, _, position ->
            val model = adapter.getItemOrNull(position) as? MaterialBean ?: return@setOnItemClickListener
            if (model.itemType == 0) {
                val redirectInfo = model.redirectInfo?.firstOrNull()
                if (redirectInfo != null) {
                    handleRedirect(redirectInfo)
                } else {
                    trackClick(
                        currentTarget = ObfuscatedStrings.decrypt(""),
                        id = ObfuscatedStrings.decrypt(""),
                        contentId = model.videoNo ?: "",
                        contentName = model.name ?: "",
                        faceType = model.faceType
                    )
                    launchMaterial(
                        material = model,
                        scene = if (scene == FunctionScene.SUBJECT_LIST) {
                            when (model.modelCode) {
                                ObfuscatedStrings.decrypt("") -> FunctionScene.VIDEO_FACE_CHANGE
                                ObfuscatedStrings.decrypt("") -> FunctionScene.IMG_FACE_CHANGE
                                ObfuscatedStrings.decrypt("") -> FunctionScene.LAST_NAME_AVATAR
                                else -> FunctionScene.UNKNOWN
                            }
                        } else {
                            scene
                        },
                        usePartialList = scene != FunctionScene.SUBJECT_LIST
                    )
                }
            }
        }

        // Requests the page held in pageIndex, which onDataLoaded has already advanced after the
        // last full page.
        effectAdapter.loadMoreModule.setOnLoadMoreListener {
            loadData2()
        }

        listHomeTab.addOnScrollListener(exposureListener)
        listHomeTab.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Sends a tracking event each time scrolling stops. If the last adapter position
                // (header and footer included) is fully visible and loading has ended, it also
                // sends a bottom-reached event.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackClick(
                        currentTarget = "",
                        id = ObfuscatedStrings.decrypt("")
                    )
                    val lm = listHomeTab.layoutManager as GridLayoutManager
                    // Example: with 30 adapter items, the bottom counts as shown only when
                    // position 29 is completely visible.
                    if (lm.findLastCompletelyVisibleItemPosition() == (lm.itemCount - 1)) {
                        //显示底部
                        if (effectAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            EventTracker.trackEvent(
                                ObfuscatedStrings.decrypt(""),
                                EventTracker.buildEventParameters(
                                    pageName = ObfuscatedStrings.decrypt(""),
                                    refer = ObfuscatedStrings.decrypt(""),
                                    currentTarget = ObfuscatedStrings.decrypt(""),
                                    id = ObfuscatedStrings.decrypt(""),
                                    targetContent = getCategory()?.categoryName ?: "",
                                    genderType = AppState.getGender().code,
                                    scene = FunctionSceneHelper.getSceneName(scene)
                                )
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * Clears exposure state first so that items on the reloaded list are reported again. The
     * banner is requested only when enabled.
     */
    private fun reloadList() {
        exposureListener.resetExposure()
        pageIndex = 1
        loadData2()
        if (bannerEnabled) {
            presenter.loadBanner(getSceneCode())
        }
    }

    /**
     * Ignores results that arrive after the view is gone. Page 1 replaces the list and ends the
     * pull-to-refresh; later pages are appended.
     */
    override fun onDataLoaded(list: List<ExecItem>) {
        if (view == null) return
        if (pageIndex == 1) {
            listDataHelper.reset()
            srlHomeTab.finishRefresh()
            effectAdapter.setList(listDataHelper.mapList(list) { newListItem(it) })
        } else {
            effectAdapter.addData(listDataHelper.mapList(list) { newListItem(it) })
        }
        // Compares the raw page size, before mapList adds any placeholders. Example: 26 items mark
        // loading complete and set pageIndex to 2, while 10 items end loading and leave pageIndex
        // unchanged.
        if (list.size >= pageSize) {
            effectAdapter.loadMoreModule.loadMoreComplete()
            pageIndex++
        } else {
            effectAdapter.loadMoreModule.loadMoreEnd()
        }
        exposureListener.postExposureCheck(listHomeTab)
    }

    /**
     * Stops both spinners but leaves pageIndex as it is, so the next refresh or load-more asks for
     * the same page again.
     */
    override fun onLoadError(errorCode: Int) {
        if (view == null) return
        srlHomeTab.finishRefresh()
        effectAdapter.loadMoreModule.loadMoreComplete()
    }

    /**
     * The banner is shown only when it is enabled and the list is non-empty; otherwise it is
     * hidden.
     */
    override fun onBannerLoaded(list: List<HomeBannerBean>?) {
        if (bannerEnabled && !list.isNullOrEmpty()) {
            bannerView?.visibility = View.VISIBLE
            bannerAdapter?.setList(list)
        } else {
            bannerView?.visibility = View.GONE
            bannerAdapter?.setList(list)
        }
    }

    /**
     * When the scene is not SUBJECT_LIST and no category is set, nothing is requested. The final
     * flag is true only for the image and video face-change scenes.
     */
    private fun loadData2() {
        if (scene == FunctionScene.SUBJECT_LIST) {
            presenter.loadKeyword(keyword ?: "", pageIndex, pageSize)
        } else {
            val cat = category ?: return
            presenter.loadCategory(cat, pageIndex, pageSize, scene == FunctionScene.VIDEO_FACE_CHANGE || scene == FunctionScene.IMG_FACE_CHANGE)
        }
    }

    /**
     * Only the video and image face-change scenes have a banner code; every other scene gets an
     * empty code.
     */
    private fun getSceneCode(): String {
        return when (scene) {
            FunctionScene.VIDEO_FACE_CHANGE -> ObfuscatedStrings.decrypt("")
            FunctionScene.IMG_FACE_CHANGE -> ObfuscatedStrings.decrypt("")
            else -> ""
        }
    }

    /**
     * Turns ad slot kinds from ListDataHelper into EmptyMultiItemBean placeholders: FIXED_AD
     * becomes 1, N21_AD becomes 2 and anything else becomes 0.
     */
    private fun newListItem(adType: ListDataHelper.ListAdType): ExecItem {
        return when (adType) {
            ListDataHelper.ListAdType.FIXED_AD -> EmptyMultiItemBean(1)

            ListDataHelper.ListAdType.N21_AD -> EmptyMultiItemBean(2)
            else -> EmptyMultiItemBean(0)
        }
    }

    /**
     * The list is built first and the scene is checked afterwards. LAST_NAME_AVATAR opens its list
     * screen whatever the material is. Any scene other than image face change, video face change
     * or portrait driver stops here, with a toast only in debug mode.
     */
    private fun launchMaterial(
        material: MaterialBean,
        scene: FunctionScene,
        usePartialList: Boolean = true
    ) {
        val list = buildMaterialList(material, usePartialList)
        if (scene == FunctionScene.LAST_NAME_AVATAR) {
            LastNameAvatarListActivity.start(requireContext())
            return
        }
        if (scene != FunctionScene.IMG_FACE_CHANGE
            && scene != FunctionScene.VIDEO_FACE_CHANGE
            && scene != FunctionScene.PORTRAIT_DRIVER
        ) {
            if (AppEnvironment.isDebugMode()) {
                ToastUtils.showShort(ObfuscatedStrings.decrypt(""))
            }
            return
        }
        // Skipped when the fragment no longer has a context. Dual-face materials open their own
        // detail screen, and all others open EffectsDetailAct.
        context?.let { context ->
            if (material.isDualFaceType) {
                DualFaceDetailActivity.start(
                    context,
                    list,
                    EffectsDetailAct.Params(scene)
                )
            } else {
                EffectsDetailAct.start(
                    context,
                    list,
                    EffectsDetailAct.Params(scene)
                )
            }
        }
    }

    /**
     * Sets isClick on the tapped material only long enough for indexOfFirst to find its position,
     * then clears it so later taps are not confused. Example: with [a, b, c] and b tapped, the
     * index is 1; with a single-item list it is 0; if the material is not in the list it is -1. A
     * null category is replaced by an empty CategoryBean.
     */
    private fun buildMaterialList(
        material: MaterialBean,
        usePartialList: Boolean = true
    ): MaterialListBean {
        material.isClick = true
        val list = category ?: CategoryBean()
        val materials = if (usePartialList) {
            getCurrentMaterialList()
        } else {
            arrayListOf(material)
        }
        val materialListBean = MaterialListBean(
            list,
            materials,
            materials.indexOfFirst { it.isClick }
        )
        material.isClick = false
        return materialListBean
    }

    /**
     * Keeps the same items the click handler opens directly, MaterialBean entries of type 0
     * without redirects, so a tapped plain material is always in the list.
     */
    private fun getCurrentMaterialList(): ArrayList<MaterialBean> {
        return effectAdapter.data
            .filter {
                it.itemType == 0
                        && it is MaterialBean
                        && it.redirectInfo.isNullOrEmpty()
            }
            .mapTo(arrayListOf()) { it as MaterialBean }
    }

    /**
     * Picks an action from tapType. 1 switches the module tab through EventBus, 2 opens a subject
     * list, 3 loads one material and opens it, and 4 opens a special feature. Any other value, or
     * a null redirect, does nothing.
     */
    private fun handleRedirect(redirectInfo: RedirectInfo?) {
        redirectInfo ?: return

        when (redirectInfo.tapType) {
            1 -> {
                // 跳转模块分页
                if (listOf(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("")).contains(redirectInfo.modelCode)) {
                    EventBus.getDefault().post(ModelCateSwitchMessage(redirectInfo.modelCode, redirectInfo.categoryCode))
                }
            }
            2 -> {
                // 跳转专题详情
                if (!redirectInfo.tapId.isNullOrEmpty()) {
                    EffectsSubjectListAct.start(
                        requireContext(),
                        redirectInfo.tapId,
                        redirectInfo.detailUrl,
                    )
                }
            }
            3 -> {
                // 跳转素材详情
                if (!redirectInfo.materialId.isNullOrEmpty()) {
                    // The material is fetched asynchronously. Its modelCode maps to a scene, and
                    // an unmatched code becomes UNKNOWN, which launchMaterial rejects.
                    presenter.loadMaterial(redirectInfo.materialId) { data ->
                        val scene = when (data.modelCode) {
                            ObfuscatedStrings.decrypt("") -> FunctionScene.VIDEO_FACE_CHANGE
                            ObfuscatedStrings.decrypt("") -> FunctionScene.IMG_FACE_CHANGE
                            else -> FunctionScene.UNKNOWN
                        }
                        launchMaterial(data, scene, false)
                    }
                }
            }
            4 -> {
                // Each special type sends its click event and opens its feature screen, except one
                // that posts a tab-switch message instead. An unmatched type does nothing.
                when (redirectInfo.specialType) {
                    ObfuscatedStrings.decrypt("") -> {
                        // 发型
                        trackClick(
                            currentTarget = ObfuscatedStrings.decrypt(""),
                            id = ObfuscatedStrings.decrypt(""),
                            targetContent = ObfuscatedStrings.decrypt("")
                        )
                        HairChangeDetailAct.start(
                            requireContext(),
                            PageTag(ObfuscatedStrings.decrypt(""))
                        )
                    }
                    ObfuscatedStrings.decrypt("") -> {
                        trackClick(
                            currentTarget = ObfuscatedStrings.decrypt(""),
                            id = ObfuscatedStrings.decrypt(""),
                            targetContent = ObfuscatedStrings.decrypt("")
                        )
                        EventBus.getDefault().post(
                            ModelCateSwitchMessage(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""))
                        )
                    }
                    ObfuscatedStrings.decrypt("") -> {
                        // 变年轻
                        AgeChangeDetailAct.start(requireContext(), AgeChangeExecAct.Type.CHANGE_TO_YOUNG)
                    }
                    ObfuscatedStrings.decrypt("") -> {
                        // 变老
                        trackClick(
                            currentTarget = ObfuscatedStrings.decrypt(""),
                            id = ObfuscatedStrings.decrypt(""),
                            targetContent = ObfuscatedStrings.decrypt("")
                        )
                        AgeChangeDetailAct.start(requireContext(), AgeChangeExecAct.Type.CHANGE_TO_OLD)
                    }
                    ObfuscatedStrings.decrypt("") -> {
                        // 人像驱动
                        trackClick(
                            currentTarget = ObfuscatedStrings.decrypt(""),
                            id = ObfuscatedStrings.decrypt(""),
                            targetContent = ObfuscatedStrings.decrypt("")
                        )
                        PortraitDriverAct.start(requireContext())
                    }
                    ObfuscatedStrings.decrypt("") -> {
                        // 图生视频
                        trackClick(
                            currentTarget = ObfuscatedStrings.decrypt(""),
                            id = ObfuscatedStrings.decrypt(""),
                            targetContent = ObfuscatedStrings.decrypt("")
                        )
                        I2VListActivity.start(requireContext())
                    }
                    ObfuscatedStrings.decrypt("") -> {
                        // 姓名头像
                        trackClick(
                            currentTarget = ObfuscatedStrings.decrypt(""),
                            id = ObfuscatedStrings.decrypt(""),
                            targetContent = ObfuscatedStrings.decrypt("")
                        )
                        LastNameAvatarListActivity.start(requireContext())
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * An empty targetContent falls back to the current category name, or to an empty string if
     * there is no category. faceType is -1 unless a material supplies one.
     */
    private fun trackClick(
        currentTarget: String,
        refer: String = ObfuscatedStrings.decrypt(""),
        id: String = ObfuscatedStrings.decrypt(""),
        contentId: String = "",
        targetContent: String = "",
        contentName: String = "",
        faceType: Int = -1
    ) {
        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""),
            EventTracker.buildEventParameters(
                pageName = ObfuscatedStrings.decrypt(""),
                refer = refer,
                currentTarget = currentTarget,
                id = id,
                targetContent = targetContent.ifEmpty { getCategory()?.categoryName ?: "" },
                genderType = AppState.getGender().code,
                contentId = contentId,
                scene = FunctionSceneHelper.getSceneName(scene),
                contentName = contentName,
                faceType = faceType
            )
        )
    }

    // region Banner
    private var bannerAdapter: HomeBannerAdapter? = null
    /**
     * Set only by setupBannerHeader, so it stays null whenever the banner is disabled.
     */
    private var bannerView: androidx.recyclerview.widget.RecyclerView? = null
    // endregion
}
