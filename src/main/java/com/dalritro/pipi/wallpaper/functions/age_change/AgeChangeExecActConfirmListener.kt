/*
 * Runs the given action when a VIP purchase is reported.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import unnamed.VipCallback

class AgeChangeExecActConfirmListener(
    private val confirmAction: () -> Unit
) : VipCallback {
    override fun onVipPurchased() = confirmAction()
}
