/*
 * Fetches a category list with one POST request and publishes it, or an empty list on failure,
 * through read-only LiveData that observers watch.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.ResponseConverter
import unnamed.StringDecoder

class LastNameAvatarListActVM : ViewModel() {

    private val categoriesLiveData = MutableLiveData<List<CategoryBean>>()
    /**
     * Exposes the holder read-only so only this class publishes.
     */
    val getCategoriesLiveData: LiveData<List<CategoryBean>>
        get() = categoriesLiveData

    fun fetchTabList() {
        scopeNetLife {
            // await suspends until ResponseConverter turns the response into the list.
            val list = Post<List<CategoryBean>>(StringDecoder.decrypt("")) {
                converter = ResponseConverter()
                json(StringDecoder.decrypt("") to StringDecoder.decrypt(""))
            }.await()
            // postValue accepts updates from any thread.
            categoriesLiveData.postValue(list)
        }.catch {
            // On any failure, publish an empty tab list
            categoriesLiveData.postValue(emptyList())
        }
    }

    companion object {
        private val decodedText: String = StringDecoder.decrypt("")
    }
}
