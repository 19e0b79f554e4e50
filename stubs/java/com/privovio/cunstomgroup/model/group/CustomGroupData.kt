/*
 * Stand-in written for this project (stubs/): one custom group as the back end keeps it.
 */
package com.privovio.cunstomgroup.model.group

/** [docNo] is the group's id on the back end, [stockList] its stock keys in the user's order. */
data class CustomGroupData(
    val docNo: String,
    val docName: String,
    val stockList: Collection<String>,
)
