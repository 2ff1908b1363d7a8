/*
 * Holds query pairs, signed header pairs and body text for a request; every field starts empty and
 * is mutable.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import java.util.ArrayList
import kotlin.Pair

@Keep
data class SignRequestInfo(
    var queryList: ArrayList<Pair<String, String>> = ArrayList(),
    var signedHeadersList: ArrayList<Pair<String, String>> = ArrayList(),
    var requestBodyStr: String = ""
)
