package unnamed

/**
 * 实验开关：A/B 分组为 0 的用户屏蔽远程配置
 */
object ExperimentFlags {
    fun isBlocked(): Boolean = AbCodeLoader.getCode() == 0
}
