/*
 * Sends works-list and delete requests through ApiRequests and reports each result to the MineView
 * given at construction, turning failures into the LOAD_ERROR or DELETE_ERROR codes.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import org.json.JSONArray
import org.json.JSONObject

/**
 * 我的作品接口：分页加载、删除
 */
class MinePresenter(private val view: MineView) {

    /** 分页加载某类作品 */
    fun loadWorks(type: String, page: Int, pageSize: Int) {
        // Paging values are sent to the server as given; this class keeps no page state.
        val params = JSONObject().put("type", type).put("page", page).put("pageSize", pageSize)
        ApiRequests().post(WORKS, object : RequestLoader.ResultCallback {
            override fun onSuccess(param: JSONObject?) {
                // The data field is parsed as a JSON list of MineWorkBean; a null list becomes an
                // empty list, so the view is still called.
                val works: List<MineWorkBean>? = GsonUtils.fromJson(
                    param?.optString(ApiRequests.DATA), GsonUtils.getListType(MineWorkBean::class.java)
                )
                // Each bean is wrapped and collected into an ArrayList, the type MineView
                // requires.
                view.onWorksLoaded(works.orEmpty().mapTo(ArrayList()) { MineWorkBeanWrapper(it) })
            }

            override fun onError(param: JSONObject?) {
                view.onError(LOAD_ERROR)
            }
        }, params)
    }

    /** 删除作品 */
    fun deleteWorks(works: List<MineWorkBean>) {
        val ids = JSONArray()
        // Only ids are sent; an empty list still posts a request with an empty ids array.
        works.forEach { ids.put(it.id) }
        ApiRequests().post(WORKS_DELETE, object : RequestLoader.ResultCallback {
            override fun onSuccess(param: JSONObject?) {
                view.onDeleteSuccess()
            }

            override fun onError(param: JSONObject?) {
                view.onError(DELETE_ERROR)
            }
        }, JSONObject().put("ids", ids))
    }

    companion object {
        const val WORKS = "works/"
        const val WORKS_DELETE = "works/delete/"
        private const val LOAD_ERROR = 100
        private const val DELETE_ERROR = 200
    }
}
