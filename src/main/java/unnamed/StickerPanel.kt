/*
 * Loads sticker categories, and the stickers of one category, through StickerApi and pushes the
 * parsed lists to whichever views are attached. Each request builds a JSONObject of parameters
 * under keys from StringDecoder. The success callback reads one string field of the response and
 * parses it with Gson into a list of beans. A null response yields an empty list, and an error
 * calls showError. After detach both views are null, so late callbacks do nothing.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import org.json.JSONObject

class StickerPanel {

    private var categoryView: StickerCategoryView? = null
    private var stickerView: StickerListView? = null

    fun setCategoryView(view: StickerCategoryView) {
        this.categoryView = view
    }

    fun setStickerView(view: StickerListView) {
        this.stickerView = view
    }

    fun loadCategories() {
        val params = JSONObject()
        params.put(
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        StickerApi.fetchCategories(params, object : RequestLoader.ResultCallback {
            override fun onSuccess(result: JSONObject?) {
                val categories: ArrayList<CategoryBean>? = result?.let {
                    val parsed: ArrayList<CategoryBean> = GsonUtils.fromJson(
                        it.optString(StringDecoder.decode("")),
                        GsonUtils.getListType(CategoryBean::class.java)
                    )
                    parsed
                }
                // A null result falls back to an empty list, so the view always receives a list.
                categoryView?.showCategories(categories ?: emptyList())
            }

            override fun onError(result: JSONObject?) {
                categoryView?.showError()
            }
        })
    }

    /**
     * page and pageSize go into the request unchanged, and pageSize defaults to 10.
     */
    fun loadImgStickers(bean: CategoryBean, page: Int, pageSize: Int = 10) {
        val params = JSONObject()
        // A missing model or category code is sent as an empty string rather than left out.
        params.put(StringDecoder.decode(""), bean.modelCode ?: "")
        params.put(StringDecoder.decode(""), bean.categoryCode ?: "")
        params.put(StringDecoder.decode(""), page)
        params.put(StringDecoder.decode(""), pageSize)

        StickerApi.fetchStickers(params, object : RequestLoader.ResultCallback {
            override fun onSuccess(result: JSONObject?) {
                val stickers: ArrayList<ImgStickerBean>? = result?.let {
                    val parsed: ArrayList<ImgStickerBean> = GsonUtils.fromJson(
                        it.optString(StringDecoder.decode("")),
                        GsonUtils.getListType(ImgStickerBean::class.java)
                    )
                    parsed
                }
                // A fresh empty ArrayList stands in when the response was null.
                stickerView?.showStickers(stickers ?: ArrayList())
            }

            override fun onError(result: JSONObject?) {
                stickerView?.showError()
            }
        })
    }

    /**
     * Drops both view references. Any callback still pending then finds null views and skips its
     * update.
     */
    fun detach() {
        categoryView = null
        stickerView = null
    }
}
