/* Stand-in written for this project: a push message's fields, as the program reads them. */
package com.privovio.notify_library.variable

data class CommonNotification(
    val title: String,
    val message: String,
    val commonParameter: String?,
    val commonTargetType: String?,
    val targetType: String?,
    val parameter: String?,
    val sn: Int,
    val analyticsId: Int
)
