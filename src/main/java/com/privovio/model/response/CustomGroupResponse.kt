/*
 * Holds a numbered group with a renamable name and a list of string keys, and is Serializable.
 */
package com.privovio.model.response

import java.io.Serializable

data class CustomGroupResponse(
    val customGroupNo: Int,
    var customGroupName: String,
    val customGroupCommKeyStockList: List<String>
) : Serializable
