/*
 * Serializable record of one category: its code, display name, a model code and a sort position,
 * plus a text form that lists all four.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import java.io.Serializable

import unnamed.ObfuscatedStrings

@Keep
class CategoryBean : Serializable {
    var categoryCode: String? = ""
    var categoryName: String? = ""
    var modelCode: String? = ""
    var sort: Int? = 0

    /**
     * Appends categoryCode, categoryName, modelCode and sort in that order, each after a label
     * string, and closes with ')'; a null field prints as "null".
     */
    override fun toString(): String {
        return ObfuscatedStrings.decode("") + categoryCode +
                ObfuscatedStrings.decode("") + categoryName + ObfuscatedStrings.decode("") +
                modelCode + ObfuscatedStrings.decode("") + sort + ")"
    }

}
