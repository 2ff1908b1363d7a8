/*
 * Shows a full-screen VIP purchase popup that lists products, lets the user choose a payment
 * channel and starts a payment. The companion show() wraps a new instance in PopupBuilder.
 * onCreate works out a scene label from the params, then calls execute(). When loadProducts runs,
 * it fetches the products, splits them by channel and preselects a pay type; the pay-type listener
 * then filters the list and updates the description. A tap on the buy button passes the debounce
 * check, takes the selected product, requires the agreement checkbox and sends a PayOrder to
 * PayManager. Either success callback sets viewState to GRANT_SUCCESS before dismissing, and
 * onDismiss turns that state into close() or onVipPurchased() on the callback.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.vip.PayFailScene
import com.dalritro.pipi.wallpaper.vip.PayManager
import com.dalritro.pipi.wallpaper.vip.PayViewHelper
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.dalritro.pipi.wallpaper.vip.adapter.VipProductAdapter
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.DimenUtils
import unnamed.EventTracker
import unnamed.Executable
import unnamed.FunctionSceneHelper
import unnamed.IntentExtras
import unnamed.ObfuscatedStrings
import unnamed.PayCallback2
import unnamed.PayOrder
import unnamed.PayTypeSelector
import unnamed.PopupBuilder
import unnamed.SuccessCallback
import unnamed.UserManager
import unnamed.VipCallback
import unnamed.VipManager

/**
 * The constructor is private, so instances are created only through the companion show().
 */
class GrantVipDialog private constructor(
    var mActivity: Activity,
    var params: VipViewCommon.Params,
    private var callback: VipCallback
) : BaseFullScreenPopupView(mActivity), Executable {

    companion object {
        /**
         * Builds the popup around a new dialog and displays it at once; the caller keeps no
         * reference to the instance.
         */
        fun show(activity: Activity, params: VipViewCommon.Params, callback: VipCallback) {
            PopupBuilder.Builder(activity)
                .asCustom(GrantVipDialog(activity, params, callback))
                .show()
        }
    }

    /**
     * Starts as COMMON and changes only to GRANT_SUCCESS, from the PayViewHelper success callback
     * or the order listener; onDismiss reads it to pick which callback to fire.
     */
    private var viewState = VipViewCommon.ViewState.COMMON
    /**
     * Stays empty until onCreate fills it, and stays empty for scenes with no match; it is sent as
     * FUNCTION_TYPE in events and used as the order's orderId.
     */
    private var sceneName = ""

    private val payViewHelper = PayViewHelper(mActivity)
    private val payTypeSelector = PayTypeSelector()
    private var productAdapter = VipProductAdapter()

    /**
     * One player serves both the raw background video and playLocalOrDefault; onDismiss and
     * releaseVideoPlayer release it.
     */
    private var videoPlayer = MyVideoPlayer(mActivity)

    /**
     * Read from params on every access instead of being cached.
     */
    private val bgVideoResId: Int
        get() = params.bgVideoResId

    override fun onShow() {
        super.onShow()
        // Clears the refresh flag when the popup appears; onDestroy sets it again with
        // markNeedsRefresh.
        VipManager.clearNeedsRefresh()
    }

    override fun loadProducts() {
        // Splitting must come first, because hasWxProducts and hasAliProducts read the result of
        // the split. With products on both channels ALI is selected, with only WX products WX is
        // selected, and with neither no type is selected.
        PayManager.getProductList { list ->
            productAdapter.splitByPayChannel(list)
            payTypeSelector.updateVisibility(
                productAdapter.hasWxProducts(), productAdapter.hasAliProducts()
            )
            if (productAdapter.hasAliProducts()) {
                payTypeSelector.select(PayType.ALI)
            } else if (productAdapter.hasWxProducts()) {
                payTypeSelector.select(PayType.WX)
            }
        }
    }

    override fun initData() {
        // With a zero delay, the cover swap runs as a later main-thread message instead of inline.
        // It hides the cover, shows the player view and starts playLocalOrDefault on it.
        findViewById<FrameLayout>(R.id.flCover).postDelayed({
            findViewById<FrameLayout>(R.id.flCover).visibility = View.GONE
            findViewById<StyledPlayerView>(R.id.playerView).visibility = View.VISIBLE
            videoPlayer.playLocalOrDefault(
                this@GrantVipDialog.mActivity, findViewById(R.id.playerView)
            )
        }, 0)

        // The state is set before dismiss() so that onDismiss reports a purchase instead of a
        // close.
        payViewHelper.callback = object : SuccessCallback {
            override fun onSuccess() {
                viewState = VipViewCommon.ViewState.GRANT_SUCCESS
                dismiss()
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Any other ViewState fires neither callback, but the player and observer below are still
        // released.
        when (viewState) {
            VipViewCommon.ViewState.COMMON -> callback.close()
            VipViewCommon.ViewState.GRANT_SUCCESS -> callback.onVipPurchased()
            else -> {}
        }
        videoPlayer.release4()
        payViewHelper.unregisterObserver()
    }

    override fun initEvent() {
        // The back button logs an event and dismisses; while viewState is still COMMON, onDismiss
        // reports close().
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            EventTracker.trackEvent(
                ObfuscatedStrings.decode(""), EventTracker.buildEventParameters(
                    OP_TYPE = ObfuscatedStrings.decode(""),
                    OP_DETAIL = ObfuscatedStrings.decode(""),
                    OP_POSITION = ObfuscatedStrings.decode(""),
                    BUTTON_NAME = ObfuscatedStrings.decode(""),
                    GENDER = UserManager.getGender().code,
                    FUNCTION_TYPE = sceneName,
                    EXT_CONTENT = params.baseBean?.extName ?: "",
                    dualFace = FunctionSceneHelper.getDualFaceFlag(params.functionScene)
                )
            )
            dismiss()
        }
        // Stores the tapped position and updates the description only when the index is inside the
        // data. It then redraws every item so the selected highlight moves.
        productAdapter.setOnItemClickListener { _, _, position ->
            productAdapter.selectedPosition = position
            val list = productAdapter.data
            if (position < list.size) {
                val bean = list[position]
                updateProductDes(bean)
            }
            productAdapter.notifyDataSetChanged()
        }
        findViewById<RelativeLayout>(R.id.rlGrantVip).setOnClickListener {
            // A second tap on the same view within 1000 ms is ignored, which keeps one press from
            // starting two payments.
            if (!DebouncingUtils.isValid(it, 1000L)) return@setOnClickListener
            var curProduct: VipProductBean? = null
            val list = productAdapter.data
            // If the stored selection is not below the list size, curProduct stays null and the
            // tap does nothing.
            if (productAdapter.selectedPosition < list.size) {
                curProduct = list[productAdapter.selectedPosition]
            }
            if (curProduct == null) return@setOnClickListener
            EventTracker.trackEvent(
                ObfuscatedStrings.decode(""), EventTracker.buildEventParameters(
                    OP_TYPE = ObfuscatedStrings.decode(""),
                    OP_DETAIL = ObfuscatedStrings.decode(""),
                    OP_POSITION = ObfuscatedStrings.decode(""),
                    BUTTON_NAME = ObfuscatedStrings.decode(""),
                    GENDER = UserManager.getGender().code,
                    IP_NAME = params.baseBean?.execId ?: "",
                    FUNCTION_TYPE = sceneName,
                    PAY_TYPE_NAME = payTypeSelector.functionScene.des,
                    SUB_FUNCTION_TYPE = curProduct.showGoodsName ?: "",
                    dualFace = FunctionSceneHelper.getDualFaceFlag(params.functionScene),
                    EXT_CONTENT = params.baseBean?.extName ?: ""
                )
            )
            // The payment starts only after the agreement is confirmed, either at once or through
            // the confirmation dialog.
            checkAgreement { pay(curProduct!!) }
        }
        findViewById<TextView>(R.id.tvAgreement).setOnClickListener {
            val extra = ObfuscatedStrings.decode("")
            // The agreement page URL joins decoded pieces with the region config value and opens
            // through IntentExtras.
            IntentExtras.openUrl(
                mActivity,
                ObfuscatedStrings.decode("") + UserManager.getRegionConfigValue() +
                    ObfuscatedStrings.decode("") + extra + ObfuscatedStrings.decode("")
            )
        }
        findViewById<TextView>(R.id.tvAutoRenewAgreement).setOnClickListener {
            val extra = ObfuscatedStrings.decode("")
            // Same as the agreement link, except it uses the primary config value instead of the
            // region value.
            IntentExtras.openUrl(
                mActivity,
                ObfuscatedStrings.decode("") + UserManager.getPrimaryConfigValue() +
                    ObfuscatedStrings.decode("") + extra + ObfuscatedStrings.decode("")
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Saves the check date, sets the refresh flag and logs a close event. This runs however
        // the popup ended.
        VipManager.saveCheckDate()
        VipManager.markNeedsRefresh()
        EventTracker.trackEvent(
            ObfuscatedStrings.decode(""), EventTracker.buildEventParameters(
                OP_TYPE = ObfuscatedStrings.decode(""),
                OP_DETAIL = ObfuscatedStrings.decode(""),
                BUTTON_NAME = ObfuscatedStrings.decode(""),
                GENDER = UserManager.getGender().code,
                IP_NAME = params.baseBean?.execId ?: "",
                FUNCTION_TYPE = sceneName,
                EXT_CONTENT = params.baseBean?.extName ?: "",
                dualFace = FunctionSceneHelper.getDualFaceFlag(params.functionScene)
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        // The label follows grantScene. For FUNCTION_UNLOCK it also depends on functionScene, and
        // any unmatched case yields an empty string.
        sceneName = when (params.grantScene) {
            VipViewCommon.GrantScene.FIRST_LAUNCH -> ObfuscatedStrings.decode("")
            VipViewCommon.GrantScene.OTHER_LAUNCH -> ObfuscatedStrings.decode("")
            VipViewCommon.GrantScene.HOME_ENTRY -> ObfuscatedStrings.decode("")
            VipViewCommon.GrantScene.MINE_ENTRY -> ObfuscatedStrings.decode("")
            VipViewCommon.GrantScene.PORTRAIT_DRIVER_ENTRY -> ObfuscatedStrings.decode("")
            VipViewCommon.GrantScene.FUNCTION_UNLOCK -> when (params.functionScene) {
                FunctionScene.IMG_FACE_CHANGE -> ObfuscatedStrings.decode("")
                FunctionScene.VIDEO_FACE_CHANGE -> ObfuscatedStrings.decode("")
                FunctionScene.AGE_CHANGE_OLD -> ObfuscatedStrings.decode("")
                FunctionScene.AGE_CHANGE_YOUNG -> ObfuscatedStrings.decode("")
                FunctionScene.PORTRAIT_DRIVER -> ObfuscatedStrings.decode("")
                FunctionScene.HAIR_CHANGE -> ObfuscatedStrings.decode("")
                FunctionScene.IMG_TO_VIDEO -> ObfuscatedStrings.decode("")
                FunctionScene.DUAL_FACE_IMG -> ObfuscatedStrings.decode("")
                FunctionScene.VIP_MAKE_FREE_TRIAL -> ObfuscatedStrings.decode("")
                FunctionScene.LAST_NAME_AVATAR -> ObfuscatedStrings.decode("")
                else -> ""
            }

            else -> ""
        }
        // Called after sceneName is assigned, so the label is already set when execute() runs.
        execute()
    }

    override fun initViews() {
        // Starts the scale animation on the buy button.
        val anim: Animation = AnimationUtils.loadAnimation(mActivity, R.anim.scale_anim)
        findViewById<RelativeLayout>(R.id.rlGrantVip).startAnimation(anim)
        // Plays the bundled raw video into the same player view that initData later switches to
        // playLocalOrDefault.
        videoPlayer.playRawResource(findViewById(R.id.playerView), bgVideoResId)
        // The product list scrolls horizontally.
        findViewById<RecyclerView>(R.id.vipList).layoutManager =
            LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.vipList).adapter = productAdapter
        findViewById<RecyclerView>(R.id.vipList).addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                if (indexOfChild(view) != 0) outRect.left = DimenUtils.dp(8, context)
            }
        })
        payTypeSelector.bind(findViewById(R.id.llWxPay), findViewById(
            R.id.llAliPay
        ), object : PayTypeSelector.Listener {
            override fun onPayTypeSelected(type: PayType) {
                // The adapter is filtered to the chosen channel, and the check icons swap. Any
                // other PayType leaves the icons as they are.
                productAdapter.selectPayType(type)
                when (type) {
                    PayType.WX -> {
                        findViewById<ImageView>(R.id.imgPayWx).setImageResource(
                            R.mipmap.ic_pay_type_select
                        )
                        findViewById<ImageView>(R.id.imgPayAli).setImageResource(
                            R.mipmap.ic_pay_type_unselect
                        )
                    }

                    PayType.ALI -> {
                        findViewById<ImageView>(R.id.imgPayWx).setImageResource(
                            R.mipmap.ic_pay_type_unselect
                        )
                        findViewById<ImageView>(R.id.imgPayAli).setImageResource(
                            R.mipmap.ic_pay_type_select
                        )
                    }

                    else -> {}
                }
                // If selectedPosition falls outside the filtered data, the lookup throws. The
                // catch prints the trace and leaves the description as it was, so the selection
                // still completes.
                try {
                    val selPos = productAdapter.selectedPosition
                    val vipBean = productAdapter.data[selPos]
                    updateProductDes(vipBean)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    // Runs the action right away if the agreement box is ticked, otherwise asks the user to agree first.
    private fun checkAgreement(requestPay: () -> Unit) {
        if (findViewById<CheckBox>(R.id.cbAgree).isChecked) {
            requestPay()
            return
        }
        // Confirming in the dialog ticks the checkbox, so later taps go straight to payment.
        MakeSureAgree4PayDialog.show(mActivity) {
            findViewById<CheckBox>(R.id.cbAgree).isChecked = true
            requestPay()
        }
    }

    private fun pay(product: VipProductBean) {
        // The order carries sceneName as orderId, the dual-face flag as requestCode, and this
        // dialog's PayViewHelper.
        val order =
            PayOrder(mActivity, product, payTypeSelector.functionScene).apply {
                orderId = sceneName
                baseBean = params.baseBean
                payViewHelper = this@GrantVipDialog.payViewHelper
                requestCode = FunctionSceneHelper.getDualFaceFlag(params.functionScene)
                listener = object : PayCallback2 {
                    override fun onSuccess() {
                        viewState = VipViewCommon.ViewState.GRANT_SUCCESS
                        dismiss()
                    }

                    // A failure changes no state, so the popup stays open with viewState COMMON.
                    override fun onFailure(failure: PayFailScene) {
                    }
                }
            }
        PayManager.pay(order)
    }

    private fun updateProductDes(product: VipProductBean) {
        val goodsExtDoc = product.goodsExtDoc
        // TextUtils.isEmpty treats both null and "" as empty. INVISIBLE keeps the view's space, so
        // the layout does not shift when the text is hidden.
        if (!TextUtils.isEmpty(goodsExtDoc)) {
            findViewById<TextView>(R.id.tvProductDes).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvProductDes).text = goodsExtDoc
        } else {
            findViewById<TextView>(R.id.tvProductDes).visibility = View.INVISIBLE
        }
    }

    /**
     * Lets outside code stop playback early; onDismiss also calls release4.
     */
    fun releaseVideoPlayer() {
        videoPlayer.release4()
    }

    /**
     * Supplies the full-screen layout that the base popup inflates.
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_grant_vip_full
}
