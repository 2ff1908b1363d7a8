/*
 * Marks one list item unlocked and passes its adapter position to AgeChangeExecAct.notifyUnlocked.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

class AgeChangeExecActUnlockAction(
    private val ageChangeBean: AgeChangeBean,
    private val act: AgeChangeExecAct,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        ageChangeBean.isUnlock = true
        AgeChangeExecAct.notifyUnlocked(act, position)
    }
}
