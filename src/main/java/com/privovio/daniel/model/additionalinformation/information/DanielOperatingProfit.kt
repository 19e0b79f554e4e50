package com.privovio.daniel.model.additionalinformation.information

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class DanielOperatingProfit(
    val commKey: String,
    val operatingMarginDeclineRate: Double
) : AdditionalInformation() {
    companion object {
        /**
         * Equal to the simple class name, but renames do not update it.
         */
        const val TYPE_NAME = "DanielOperatingProfit"
    }
}
