package com.privovio.daniel.model.additionalinformation.information

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class DanielInGroupMarketRanking(
    val commKey: String,
    val marketRank: Int
) : AdditionalInformation() {
    companion object {
        /**
         * Matches the class's simple name; a class rename leaves this string unchanged.
         */
        const val TYPE_NAME = "DanielInGroupMarketRanking"
    }
}
