package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.ParamInterceptor
import unnamed.ResponseConverter
import unnamed.StringDecoder

class LastNameAvatarListActVM : ViewModel() {

    private val categoriesLiveData = MutableLiveData<List<CategoryBean>>()
    val getCategoriesLiveData: LiveData<List<CategoryBean>>
        get() = categoriesLiveData

    fun fetchTabList() {
        scopeNetLife {
            val list = Post<List<CategoryBean>>(StringDecoder.decrypt("")) {
                曓垜曓渆嚫嚫渆渆嚫(ResponseConverter())
                垜嚫嚫渆垜渆嚫曓曓曓(ParamInterceptor(StringDecoder.decrypt("") to StringDecoder.decrypt("")))
            }.渆曓垜渆()
            categoriesLiveData.postValue(list)
        }.嚫渆曓垜渆垜嚫 {
            // On any failure, publish an empty tab list
            categoriesLiveData.postValue(emptyList())
        }
    }

    companion object {
        private val decodedText: String = StringDecoder.decrypt("")
    }
}
