/*
 * Shows a face-change screen: a title image and an embedded HomeFragment that both follow a
 * FunctionScene, plus a VIP badge that opens the VIP dialog when tapped. Call setScene before
 * initViews runs, because scene is read only there. The badge is shown only for non-VIP users,
 * both at setup and after each DevicesLoginMessage from EventBus; the subscription is registered
 * in onBeforeFirstLoad and removed in onDestroy.
 */
package com.dalritro.pipi.wallpaper.functions.video_face_change

import android.view.View
import android.widget.ImageView

import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppState
import unnamed.ImageLoader
import unnamed.VipManager

class ChangeFaceFragment : BaseFragment() {

    /**
     * Defaults to the video variant; every scene except IMG_FACE_CHANGE gets the video title
     * image.
     */
    private var scene = FunctionScene.VIDEO_FACE_CHANGE

    override fun getLayoutId(): Int = R.layout.fragment_change_face

    override fun initViews() {
        super.initViews()
        (findCachedView(R.id.imgTag) as ImageView).setImageResource(
            if (scene == FunctionScene.IMG_FACE_CHANGE) R.mipmap.img_text_img_change_face_title
            else R.mipmap.img_text_video_change_face_title
        )
        (findCachedView(R.id.imgGrantVip) as ImageView).run {
            visibility = if (AppState.isVip()) View.GONE else View.VISIBLE
            ImageLoader.with(this@ChangeFaceFragment).asBitmap()
                .load(R.mipmap.img_home_tab_vip_tag).into(this)
        }

        // Uses replace rather than add, so running initViews again swaps the child HomeFragment
        // instead of stacking a second one.
        childFragmentManager.beginTransaction()
            .replace(R.id.flContainer, HomeFragment().setScene(scene))
            .commit()
    }

    /**
     * Returns this so it can be chained at creation, e.g.
     * ChangeFaceFragment().setScene(FunctionScene.IMG_FACE_CHANGE).
     */
    fun setScene(scene: FunctionScene): ChangeFaceFragment {
        this.scene = scene
        return this
    }

    override fun initListeners() {
        super.initListeners()
        (findCachedView(R.id.imgGrantVip) as ImageView).setOnClickListener {
            VipManager.showVipDialog(requireActivity())
        }
    }

    override fun onBeforeFirstLoad() {
        super.onBeforeFirstLoad()
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {
        // Runs on the main thread, so it can touch the view directly; the message body is ignored
        // and only the current VIP state is read again.
        if (AppState.isVip()) {
            (findCachedView(R.id.imgGrantVip) as ImageView).visibility = View.GONE
        } else {
            (findCachedView(R.id.imgGrantVip) as ImageView).visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
