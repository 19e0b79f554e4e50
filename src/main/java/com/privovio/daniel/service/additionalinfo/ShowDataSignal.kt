/*
 * Carries a channel ID, a comm key, a meet flag and a time.
 */
package com.privovio.daniel.service.additionalinfo

data class ShowDataSignal(
    val channelId: String,
    val commKey: String,
    val isMeet: Boolean = false,
    val time: Long = Long.MIN_VALUE
)
