/*
 * Fetches one page of image-to-video list items by posting a page number and a fixed page size as
 * JSON. It turns the Net library's network scope into a suspend call that resumes once, with the
 * items and a more-pages flag.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.StringDecoder

class I2VListVM : ViewModel() {

    companion object {
        /**
         * Sent as the page size and also used as the full-page threshold.
         */
        private const val PAGE_SIZE = 10
    }

    val path = StringDecoder.decrypt("")

    // The second value is true when a full page came back, so more may follow.
    suspend fun fetchList(page: Int): Pair<List<I2VListItem>, Boolean> {
        return suspendCoroutine { continuation ->
            scopeNetLife {
                // On any request or parse failure, catch resumes with an empty list and false.
                val data = Post<List<I2VListItem>>(StringDecoder.decrypt("")) {
                    json(
                        mapOf(
                            StringDecoder.decrypt("") to page,
                            StringDecoder.decrypt("") to PAGE_SIZE
                        )
                    )
                }.await()
                // With 7 items this gives false; with 10 it gives true.
                continuation.resume(Pair(data, data.size >= PAGE_SIZE))
            }.catch { continuation.resume(Pair(emptyList(), false)) }
        }
    }
}
