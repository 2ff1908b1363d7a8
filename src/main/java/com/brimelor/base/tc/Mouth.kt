/*
 * Wraps the single mouth-open attribute result as an AttributeItem.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class Mouth(
    val MouthOpen: AttributeItem
)
