/*
 * Ties an order-payment check to an activity's lifecycle. When the activity is an
 * AppCompatActivity, an observer is added at construction, so each ON_START calls checkPayStatus.
 * A CheckTask given through setTask goes to PayManager.checkOrder4Ali. A result of 200 fires
 * callback.onSuccess, while a result of 0 or a failure drops the task so later starts stop
 * checking. unregisterObserver clears the task and removes the observer.
 */
package com.dalritro.pipi.wallpaper.vip

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.vip.bean.CheckTask
import unnamed.ObfuscatedStrings
import unnamed.CommonCallback
import unnamed.SuccessCallback

/**
 * 描述：活动
 * 生命周期处理类
 */
class PayViewHelper (var activity: Activity) {
    /**
     * Lazy, so one instance serves both addObserver and removeObserver and the removal matches the
     * registration.
     */
    private val observer by lazy {
        PayViewHelperObserver(this)
    }

    /**
     * 任务
     */
    private var task: CheckTask? = null

    /**
     * 结果回调
     */
    var callback: SuccessCallback? = null

    init {
//        注册生命周期
        registerObserver()
    }

    /**
     * 注册生命周期
     */
    private fun registerObserver() {
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).lifecycle.addObserver(observer)
        }
    }

    /**
     * 检测订单支付状态
     */
    internal fun checkPayStatus() {
        // Without a task nothing is checked; after a 200 result the task is kept, so a later start
        // checks the same order again.
        task?.apply {
            Tag.logWithTag(ObfuscatedStrings.decode(""))

            PayManager.checkOrder4Ali(activity, this, object : CommonCallback<Int, Int> {
                override fun onSuccess(i: Int) {
                    when (i) {
                        200 -> {
                            //支付成功
                            callback?.onSuccess()
                        }
                        0 -> {
                            task = null
                        }
                    }
                }

                override fun onFailure(i: Int) {
                    task = null
                }
            })
        }
    }

    /**
     * 注销回调
     */
    fun unregisterObserver() {
        task = null
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).lifecycle.removeObserver(observer)
        }
    }

    /**
     * 设置任务
     */
    fun setTask(task: CheckTask) {
        this@PayViewHelper.task = task
    }

}
