/*
 * Defines the signal record cached by SignalDataManager, where ordering by signalTime decides
 * which record for a target is kept.
 */
package com.privovio.service.additionalinfo

import com.privovio.additionalinformation.model.vo.ChannelEvent

data class SignalInformation(
    override val dataType: String,
    val commKey: String,
    val channelId: String,
    /**
     * 是否達成條件
     */
    val isMeet: Boolean,
    /**
     * 達成條件時間
     */
    val signalTime: Long
) : ChannelEvent.Message.Base(dataType) {
    companion object {
        const val DATA_TYPE = "ISignal"
    }

    /**
     * Compared with another SignalInformation, a later signalTime ranks greater; other types fall
     * back to the base ordering.
     */
    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        return if (other is SignalInformation) {
            signalTime.compareTo(other.signalTime)
        } else {
            super.compareTo(other)
        }
    }
}
