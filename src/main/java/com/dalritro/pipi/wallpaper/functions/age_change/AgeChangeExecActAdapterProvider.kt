/*
 * Factory object whose invocation builds a new AgeListAdapter.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

object AgeChangeExecActAdapterProvider : () -> AgeListAdapter {
    override fun invoke(): AgeListAdapter = AgeListAdapter()
}
