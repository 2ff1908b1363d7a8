/*
 * Builds the quick-entry home-screen widget: each reload fetches a material bean from
 * MaterialWidgetRepository, writes its category into the RemoteViews and wires six click targets
 * to intents for LaunchDispatchAct or an in-package broadcast. It then renders a separate
 * description layout offscreen, loads up to two thumbnails into it with Glide, turns that view
 * into a bitmap and pushes the finished RemoteViews. The two image loads share the pendingLoads
 * counter, and onAllLoaded runs the final render-and-push only when the last load ends. The click
 * wiring therefore always precedes the push that carries it.
 */
package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews

import com.blankj.utilcode.util.ConvertUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.launcher.LaunchDispatchAct
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

import unnamed.ImageLoader
import com.bumptech.glide.request.target.CustomTarget as ImageTarget
import com.bumptech.glide.request.transition.Transition as ImageTransition
import unnamed.IntentChecker
import unnamed.IntentExtras
import unnamed.ObfuscatedStrings
import unnamed.MaterialWidgetRepository

/**
 * The BaseRemoteViews overrides here return fixed values; the click wiring and image work happen
 * in reloadViews.
 */
class QuickEntryRemoteViews(context: Context, widgetBean: WidgetBean) : BaseRemoteViews(context, widgetBean) {
    /**
     * Latest bean from reloadViews; the intent builders read it back through safe calls, so a
     * missing category becomes an empty extra.
     */
    private var materialWidget: MaterialWidgetBean? = null
    override fun getWidgetType(): Int {
        return 2
    }

    override fun getItemCount(): Int {
        return 4
    }

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_rv_quick_entry_widget)
    }

    override fun getLayoutId(): Int {
        return BaseRemoteViews.Companion.secondUnit / 2
    }

    override val isRefreshEnabled: Boolean get() {
        return true;
    }

    override fun bindContent() {
    }

    /**
     * Count of thumbnail loads still running, reset by execLayout on each pass.
     */
    private var pendingLoads = 2

    override fun reloadViews() {
        MaterialWidgetRepository.fetch(false) { it ->
            materialWidget = it
            Tag.log(ObfuscatedStrings.decrypt(""))
            // A category named Cats shows as #Cats#.
            remoteViews.setTextViewText(R.id.tvCategory, "#" + it.categoryName + "#")

            //跳转到一级界面
            remoteViews.setOnClickPendingIntent(
                R.id.llRoot, PendingIntent.getActivity(
                    context, widgetBean.appWidgetId + 1005, Intent(
                        context, LaunchDispatchAct::class.java
                    ).apply {
                        // The first extra picks a route from IntentExtras.Keys: the root area and
                        // Make share keyOne, My products uses keyTwo and both previews use
                        // keyFour.
                        putExtra(ObfuscatedStrings.decrypt(""), IntentExtras.Keys.keyOne)
                        // 添加一级分类id ，code
                        putExtra(ObfuscatedStrings.decrypt(""), materialWidget?.categoryCode ?: "")
                        putExtra(ObfuscatedStrings.decrypt(""), materialWidget?.categoryName ?: "")
                        // The last extra of each intent is an ExtraCodes value naming the button:
                        // 1 root, 2 previews, 3 Make, 4 My products, 5 Change.
                        putExtra(ObfuscatedStrings.decrypt(""), ExtraCodes.valueOne)
                    }.also {
                        IntentChecker.check(it)
                    }, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            //发送切换广播
            remoteViews.setOnClickPendingIntent(
                R.id.tvChange,
                PendingIntent.getBroadcast(
                    context,
                    widgetBean.appWidgetId + 1003,
                    Intent(ObfuscatedStrings.decrypt("")).apply {

                        // An explicit package limits the Change broadcast to this app's own
                        // receivers.
                        setPackage(context.packageName)
                        //添加一级分类名称
                        putExtra(ObfuscatedStrings.decrypt(""), materialWidget?.categoryName ?: "")
                        // Carries the same 1003 that offsets this button's request code.
                        putExtra(ObfuscatedStrings.decrypt(""), 1003)
                        putExtra(ObfuscatedStrings.decrypt(""), widgetBean.appWidgetId)
                        putExtra(ObfuscatedStrings.decrypt(""), ExtraCodes.valueFive)
                    }.also {
                        IntentChecker.check(it)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            //立即制作
            remoteViews.setOnClickPendingIntent(
                R.id.tvMake, PendingIntent.getActivity(
                    context, widgetBean.appWidgetId + 1004, Intent(
                        context, LaunchDispatchAct::class.java
                    ).apply {

                        putExtra(ObfuscatedStrings.decrypt(""), IntentExtras.Keys.keyOne)
                        //添加一级分类id
                        putExtra(ObfuscatedStrings.decrypt(""), materialWidget?.categoryCode ?: "")
                        putExtra(ObfuscatedStrings.decrypt(""), materialWidget?.categoryName ?: "")
                        putExtra(ObfuscatedStrings.decrypt(""), ExtraCodes.valueThree)
                    }.also {
                        IntentChecker.check(it)
                    }.apply {
                        // Make, My products and both previews add FLAG_ACTIVITY_NEW_TASK after the
                        // check call; the root-area intent does not.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            //我的产品
            remoteViews.setOnClickPendingIntent(
                R.id.tvMyProduct, PendingIntent.getActivity(
                    context, widgetBean.appWidgetId + 1000, Intent(
                        context, LaunchDispatchAct::class.java
                    ).apply {

                        putExtra(ObfuscatedStrings.decrypt(""), IntentExtras.Keys.keyTwo)
                        //添加一级分类名称
                        putExtra(ObfuscatedStrings.decrypt(""), materialWidget?.categoryName ?: "")
                        putExtra(ObfuscatedStrings.decrypt(""), ExtraCodes.valueFour)
                    }.also {
                        IntentChecker.check(it)
                    }.apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )


            //两个预览图分别跳转对应详情
            remoteViews.setOnClickPendingIntent(
                R.id.imgPreView1, PendingIntent.getActivity(
                    context, widgetBean.appWidgetId + 1001, Intent(
                        context, LaunchDispatchAct::class.java
                    ).apply {

                        putExtra(ObfuscatedStrings.decrypt(""), IntentExtras.Keys.keyFour)

                        // An empty or one-item material list makes get throw; the catch turns that
                        // into null, so the material id extra becomes an empty string.
                        putExtra(EffectsDetailAct.getMaterialIdKey(), try {
                            materialWidget?.materialList?.get(0)
                        } catch (e: Exception) {
                            null
                        }?.materialId ?: "")
                        //添加一级分类id
                        putExtra(ObfuscatedStrings.decrypt(""), materialWidget?.categoryCode ?: "")
                        putExtra(ObfuscatedStrings.decrypt(""), materialWidget?.categoryName ?: "")
                        putExtra(ObfuscatedStrings.decrypt(""), ExtraCodes.valueTwo)
                    }.also {
                        IntentChecker.check(it)
                    }.apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            remoteViews.setOnClickPendingIntent(
                R.id.imgPreView2, PendingIntent.getActivity(
                    context, widgetBean.appWidgetId + 1002, Intent(
                        context, LaunchDispatchAct::class.java
                    ).apply {

                        putExtra(ObfuscatedStrings.decrypt(""), IntentExtras.Keys.keyFour)

                        putExtra(EffectsDetailAct.getMaterialIdKey(), try {
                            // The second preview reads index 1, so a one-item list sends an empty
                            // id here.
                            materialWidget?.materialList?.get(1)
                        } catch (e: Exception) {
                            null
                        }?.materialId ?: "")
                        //添加一级分类id
                        putExtra(ObfuscatedStrings.decrypt(""), materialWidget?.categoryCode ?: "")
                        putExtra(ObfuscatedStrings.decrypt(""), materialWidget?.categoryName ?: "")
                        putExtra(ObfuscatedStrings.decrypt(""), ExtraCodes.valueTwo)
                    }.also {
                        IntentChecker.check(it)
                    }.apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            // If the bean has no material list, execLayout returns without calling back, and this
            // fetch never reaches pushUpdate.
            execLayout(it) {
                // Snapshots the offscreen description view, with any loaded thumbnails, as one
                // bitmap, since RemoteViews cannot host an arbitrary inflated view.
                remoteViews.setImageViewBitmap(R.id.imgDes, ConvertUtils.view2Bitmap(it))
                pushUpdate()
            }

        }

    }

    /**
     * Inflates the description layout without a parent, starts two Glide loads into it and calls
     * call with that view once the counted loads end.
     */
    private fun execLayout(bean: MaterialWidgetBean, call: (view: View) -> Unit) {
        try {
            val list = bean.materialList ?: return
            // Caps the count at two because only two thumbnails are loaded: five materials still
            // give 2, so the second ending load triggers call.
            pendingLoads = list.size
            if (pendingLoads > 2) {
                pendingLoads = 2
            }
            val rootView =
                LayoutInflater.from(context).inflate(R.layout.layout_rv_quick_entry_widget_des, null)

            // Success, failure and clearing all count as an ending, so a failed thumbnail leaves
            // its ImageView as inflated and still lets the render proceed.
            ImageLoader.with(context).asBitmap().load(list[0].thumbUrl)
                .into(object : ImageTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                        onAllLoaded { call(rootView) }

                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        onAllLoaded { call(rootView) }
                    }


                    override fun onResourceReady(
                        resource: Bitmap, transition: ImageTransition<in Bitmap>?
                    ) {
                        rootView.findViewById<ImageView>(R.id.imgPreView1).setImageBitmap(resource)
                        onAllLoaded { call(rootView) }

                    }
                })
            // With exactly one material, pendingLoads is 1 and list[1] throws into the catch
            // below; the first load already started, so its ending still takes the count to zero
            // and calls back.
            ImageLoader.with(context).asBitmap().load(list[1].thumbUrl)
                .into(object : ImageTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                        onAllLoaded { call(rootView) }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        onAllLoaded { call(rootView) }
                    }


                    override fun onResourceReady(
                        resource: Bitmap, transition: ImageTransition<in Bitmap>?
                    ) {
                        rootView.findViewById<ImageView>(R.id.imgPreView2).setImageBitmap(resource)
                        onAllLoaded { call(rootView) }
                    }
                })
        } catch (e: java.lang.Exception) {
            // Exceptions while starting loads, such as an empty list failing at list[0], are only
            // printed, so no render or push follows.
            e.printStackTrace()
        }


    }

    // 每张预览图加载结束时计数减一，全部结束后执行回调
    private fun onAllLoaded(action: () -> Unit) {
        // Runs action only on the step that reaches zero: from 2 the first ending leaves 1 and
        // does nothing, the second reaches 0 and renders.
        if (--pendingLoads == 0) {
            action()
        }
    }

    /**
     * Button tags sent as the last extra of each click intent; they are declared var, so any code
     * can reassign them.
     */
    object ExtraCodes {
        var valueOne = 1

        var valueTwo = 2

        var valueThree = 3

        var valueFour = 4

        var valueFive = 5

    }
}
