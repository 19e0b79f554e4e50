/* Stand-in written for this project: whether the signed-in member may post in the community. */
package com.privovio.community_white_list.inspector.data

sealed class WhiteListInspectorResult {
    object CanTalk : WhiteListInspectorResult()
    object CanNotTalk : WhiteListInspectorResult()
    data class Error(val throwable: Throwable) : WhiteListInspectorResult()
}
