package com.privovio.service.additionalinfo

/**
 * 最終要output要用的群組Data
 * @param channelId 頻道 id
 * @param isMeet 是否有達標
 * @param time 訊號時間
 * @param commKey 對應的 commKey
 */
data class ShowDataSignal(
    val channelId: String,
    val commKey: String,
    val isMeet: Boolean = false,
    val time: Long = Long.MIN_VALUE
)
