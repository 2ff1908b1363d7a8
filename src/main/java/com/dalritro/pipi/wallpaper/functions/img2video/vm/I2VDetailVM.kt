/*
 * Holds the LiveData that the picker dialogs write and I2VDetailActivity observes. Both are set
 * through value, so writes must happen on the main thread.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.luck.picture.lib.entity.LocalMedia

/**
 * 图生视频详情页：选图弹窗与详情页之间传递选中的图片
 */
class I2VDetailVM : ViewModel() {

    // 裁剪完成的图片与槽位（1 首图，2 尾图）
    val mediaPair: MutableLiveData<Pair<LocalMedia, Int>> = MutableLiveData()

    // 提交制作的图片
    val submittedMedia: MutableLiveData<List<LocalMedia>> = MutableLiveData()

    fun submitMedia(list: List<LocalMedia>) {
        submittedMedia.value = list
    }
}
