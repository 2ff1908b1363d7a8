/*
 * Groups three hair attribute results (length, bang and color) as AttributeItem values.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class HairAttributes(
    val Length: AttributeItem,
    val Bang: AttributeItem,
    val Color: AttributeItem
)
