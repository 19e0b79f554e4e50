/*
 * Holds one commodity's name, reference price and limit-up and limit-down prices under its
 * commKey, and keeps the base class ordering.
 */
package com.privovio.daniel.model.additionalinformation.information

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 商品資訊
 */
data class StockCommodity(
    val commKey: String,
    val commName: String,
    val limitUp: Double,
    val limitDown: Double,
    val refPrice: Double,
) : AdditionalInformation() {
    companion object {
        const val TYPE_NAME = "StockCommodity"
    }
}
