/*
 * Posts the feedback-config request to the relative path below through a new ApiRequests and
 * passes the result to the callback.
 */
package unnamed

/**
 * 拉取满意度反馈配置（满意/不满意的选项）
 */
object ConfigLoader {
    private const val FEEDBACK_CONFIG = "feedbackConfig/"

    fun fetchFeedbackConfig(callback: RequestLoader.ResultCallback) = ApiRequests().post(FEEDBACK_CONFIG, callback)
}
