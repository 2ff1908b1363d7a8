/*
 * Receives the age-change task result for one list item, and both outcomes first dismiss the
 * loading indicator. Success uses up one special-effects usage, stores the result on the bean and
 * passes it to AgeChangeExecAct.onTaskSuccess. Failure shows a short toast.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import unnamed.LoadingHelper
import unnamed.ObfuscatedStrings
import unnamed.TaskCallback

class AgeChangeExecActTaskCallback(
    private val ageChangeBean: AgeChangeBean,
    private val act: AgeChangeExecAct
) : TaskCallback<AgeChangeTaskBean> {
    override fun onSuccess(data: AgeChangeTaskBean) {
        LoadingHelper.dismissLoading()
        SpecialEffectsModuleHelper.decrementUsageCount()
        ageChangeBean.ageChangeTaskBean = data
        AgeChangeExecAct.onTaskSuccess(act, ageChangeBean)
    }

    override fun onError(error: TaskError) {
        LoadingHelper.dismissLoading()
        ToastUtils.showShort(ObfuscatedStrings.decrypt(""))
    }
}
