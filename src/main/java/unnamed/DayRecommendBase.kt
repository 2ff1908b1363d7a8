package unnamed

/**
 * 今日推荐相关页面与回调的公共父接口
 */
interface DayRecommendBase
