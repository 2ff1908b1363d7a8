/*
 * Posts sticker queries through a new ApiRequests on each call: one for the categories and one for
 * the stickers in a category, with results going to the callback.
 */
package unnamed

import org.json.JSONObject

/**
 * 贴纸接口：贴纸分类、分类下的贴纸
 */
object StickerApi {

    private const val CATEGORIES = "sticker/category/"
    private const val STICKERS = "sticker/list/"

    fun fetchCategories(params: JSONObject, callback: RequestLoader.ResultCallback) = ApiRequests().post(CATEGORIES, callback, params)

    fun fetchStickers(params: JSONObject, callback: RequestLoader.ResultCallback) = ApiRequests().post(STICKERS, callback, params)
}
