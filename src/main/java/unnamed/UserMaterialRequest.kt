/*
 * Posts to the user-material endpoint through ApiRequests and hands the result to the given
 * callback.
 */
package unnamed

/**
 * 用户素材接口，结果中的素材名作为用户标识
 */
class UserMaterialRequest {
    fun fetch(callback: RequestLoader.ResultCallback) = ApiRequests().post(ApiRequests.USER_MATERIAL, callback)
}
