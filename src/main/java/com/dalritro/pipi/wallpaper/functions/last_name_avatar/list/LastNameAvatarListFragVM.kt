/*
 * Fetches one page of avatar materials by posting the current lastName and the page number as
 * JSON. The request runs in a network scope, and its result is passed back to the suspending
 * caller as the list plus a has-more flag. Any failure gives back an empty list with no further
 * pages.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import unnamed.ObfuscatedStrings.ds
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LastNameAvatarListFragVM : ViewModel() {

    companion object {

        private val TAG: String = ds("")

        /**
         * Also sets the has-more test: a full page of 10 means another page may follow.
         */
        private const val PAGE_SIZE = 10  // 每页数量
    }

    /**
     * Read each time a request is built, so set it before calling fetchList.
     */
    var lastName = ""


    var gender = ""


    suspend fun fetchList(page: Int): Pair<List<LastNameAvatarMaterial>, Boolean> {

        // The caller stays suspended until either the success block or the catch handler calls
        // resume.
        return suspendCoroutine { cb ->

            scopeNetLife {
                with(
                    Post<List<LastNameAvatarMaterial>>(
                        ds("")
                    ) {
                        json(
                            mapOf(
                                ds("") to lastName,
                                ds("") to "",
                                ds("") to 0,
                                ds("") to ds(""),
                                ds("") to page,
                                ds("") to PAGE_SIZE
                            )
                        )
                    }
                ) {

                    val list = await()

                    // For example, 10 returned items give true and 7 give false.
                    cb.resume(list to (list.size >= PAGE_SIZE)) // 是否还有下一页
                }
            }.catch {

                // Callers cannot tell a failed request from an empty last page.
                cb.resume(emptyList<LastNameAvatarMaterial>() to false) // 出错时，返回 false
            }
        }
    }


}
