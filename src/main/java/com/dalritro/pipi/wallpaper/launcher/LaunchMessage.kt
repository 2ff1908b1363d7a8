/*
 * Steps of the launch flow, each with its own int code, 1 to 7 in order.
 */
package com.dalritro.pipi.wallpaper.launcher

/**
 * 启动流程的各个步骤，code 为 Handler 消息值
 */
enum class LaunchMessage(val code: Int) {
    INIT(1),
    REQUEST_AB_CODE(2),
    REQUEST_MAIN_TAB(3),
    REQUEST_AD_SWITCH(4),
    REQUEST_APP_CONFIG(5),
    REQUEST_USER_INFO(6),
    EXECUTE_AD_AND_GO(7)
}
