/*
 * Each load builds JSON parameters and posts them to a relative endpoint through request. On
 * success it parses the response's data string with GsonUtils and passes the result to the
 * HomeView. Failures and missing data reach the view as onLoadError with code 100. loadMaterial is
 * the exception: it uses its own callback and stays silent on failure.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import org.json.JSONObject

/**
 * 首页接口：场景分类、分类素材、专题素材、轮播、单个素材
 */
class HomePresenter(private val view: HomeView) {

    /** 加载场景下的分类 */
    fun loadScene(typeId: String) {
        request(SCENE, JSONObject().put("typeId", typeId)) { data ->
            view.onCategoriesLoaded(GsonUtils.fromJson(data, GsonUtils.getListType(CategoryBean::class.java)))
        }
    }

    /** 分页加载分类下的素材，换脸素材按性别筛选 */
    fun loadCategory(category: CategoryBean, page: Int, pageSize: Int, isFaceChange: Boolean) {
        val params = JSONObject()
            .put("categoryCode", category.categoryCode)
            .put("modelCode", category.modelCode)
            .put("page", page)
            .put("pageSize", pageSize)
        if (isFaceChange) {
            // The gender filter is added only for face-change lists and is read from AppState at
            // call time.
            params.put("gender", AppState.getGender().code)
        }
        request(CATEGORY_MATERIALS, params) { data -> view.onDataLoaded(parseMaterials(data)) }
    }

    /** 分页加载专题下的素材 */
    fun loadKeyword(keyword: String, page: Int, pageSize: Int) {
        val params = JSONObject().put("keyword", keyword).put("page", page).put("pageSize", pageSize)
        request(KEYWORD_MATERIALS, params) { data -> view.onDataLoaded(parseMaterials(data)) }
    }

    /** 加载场景的轮播 */
    fun loadBanner(sceneCode: String) {
        request(BANNER, JSONObject().put("modelCode", sceneCode)) { data ->
            view.onBannerLoaded(GsonUtils.fromJson(data, GsonUtils.getListType(HomeBannerBean::class.java)))
        }
    }

    /** 按编号加载单个素材 */
    fun loadMaterial(materialId: String, callback: (MaterialBean) -> Unit) {
        // With reportError false, a failed or empty response produces no call at all; a body that
        // parses to null also skips the callback.
        request(MATERIAL, JSONObject().put("materialId", materialId), false) { data ->
            GsonUtils.fromJson(data, MaterialBean::class.java)?.let(callback)
        }
    }

    /**
     * A null parse result becomes an empty list. Data "[]" is a non-empty string, so it reaches
     * this point, and the view gets an empty list rather than an error.
     */
    private fun parseMaterials(data: String): List<ExecItem> =
        GsonUtils.fromJson<List<MaterialBean>>(data, GsonUtils.getListType(MaterialBean::class.java)) ?: emptyList()

    private fun request(endpoint: String, params: JSONObject, reportError: Boolean = true, onData: (String) -> Unit) {
        ApiRequests().post(endpoint, object : RequestLoader.ResultCallback {
            override fun onSuccess(param: JSONObject?) {
                val data = param?.optString(ApiRequests.DATA)
                // A success reply without the DATA field, or with it empty, counts as failure and
                // is routed to this object's own onError.
                if (data.isNullOrEmpty()) onError(param) else onData(data)
            }

            override fun onError(param: JSONObject?) {
                if (reportError) view.onLoadError(LOAD_ERROR)
            }
        }, params)
    }

    companion object {
        const val SCENE = "scene/"
        const val CATEGORY_MATERIALS = "category/materials/"
        const val KEYWORD_MATERIALS = "keyword/materials/"
        const val BANNER = "banner/"
        const val MATERIAL = "material/"
        private const val LOAD_ERROR = 100
    }
}
