/*
 * Immutable AdditionalInformation record for one named group, with its member count plus strong
 * and weak ranks and rates.
 */
package com.privovio.daniel.model.additionalinformation.information

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class DanielGroup(
    val serialNumber: Int,

    val groupName: String,

    val groupCount: Int,

    val strongStrengthRank: Int,

    val weakStrengthRank: Int,

    val strongGroupRate: Double,

    val weakGroupRate: Double,
) : AdditionalInformation() {
    companion object {
        /**
         * Constant type tag for this group record.
         */
        const val TYPE_NAME = "DanielGroup"
    }
}
