/*
 * Three outcomes a play-way result save can report back to callers.
 */
package com.quaronia.nature.enums

/**
 * 玩法结果的保存状态：保存成功、保存失败、已保存过（原图无需保存）
 */
enum class CommonPlayWayItemSaveState {
    SUCCESS,
    FAILED,
    SAVED
}
