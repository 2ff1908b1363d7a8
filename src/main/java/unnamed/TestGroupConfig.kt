package unnamed

/**
 * 换发型 A/B 实验：启动时拉取并保存的实验分组（[AbCodeLoader]）为 1 的用户进入实验组，
 * 实验组直接进入换发页、在发型面板里选发型；其余为默认组（发型师等级）
 */
object TestGroupConfig {
    private const val TEST_GROUP = 1

    fun isEnabled(): Boolean = AbCodeLoader.getCode() == TEST_GROUP
}
