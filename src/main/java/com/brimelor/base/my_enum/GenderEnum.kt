package com.brimelor.base.my_enum

/**
 * 性别，code 存入 SP 并上报
 */
enum class GenderEnum(val code: Int) {
    UNKNOWN(0),
    BOY(1),
    GIRL(2)
}
