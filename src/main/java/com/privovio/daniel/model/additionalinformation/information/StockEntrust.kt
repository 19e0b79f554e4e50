/*
 * Holds one snapshot of five levels of buy and sell prices with their quantities for a commodity
 * key, tagged by serialNumber and timestamp. Each level is a flat pair of fields, so buyPr1 goes
 * with buyQty1 and sellPr5 goes with sellQty5. compareTo sorts this type by serialNumber and
 * defers to the base class for other subtypes.
 */
package com.privovio.daniel.model.additionalinformation.information

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 委託資訊
 */
data class StockEntrust(
    val serialNumber: Int,
    val timestamp: Long,
    val commKey: String,
    val buyPr1: Double,
    val buyPr2: Double,
    val buyPr3: Double,
    val buyPr4: Double,
    val buyPr5: Double,
    val buyQty1: Int,
    val buyQty2: Int,
    val buyQty3: Int,
    val buyQty4: Int,
    val buyQty5: Int,
    val sellPr1: Double,
    val sellPr2: Double,
    val sellPr3: Double,
    val sellPr4: Double,
    val sellPr5: Double,
    val sellQty1: Int,
    val sellQty2: Int,
    val sellQty3: Int,
    val sellQty4: Int,
    val sellQty5: Int
) : AdditionalInformation() {

    /**
     * 同類型時依 serialNumber 由小到大排序
     */
    override fun compareTo(other: AdditionalInformation): Int {
        return if (other is StockEntrust) {
            when {
                this.serialNumber > other.serialNumber -> {
                    1
                }
                // Equal serialNumbers give 0 even when other fields differ, so the relative order
                // of such entries after sorting depends on the sort algorithm.
                this.serialNumber == other.serialNumber -> {
                    0
                }
                this.serialNumber < other.serialNumber -> {
                    -1
                }
                else -> {
                    super.compareTo(other)
                }
            }
        } else {
            super.compareTo(other)
        }
    }

    companion object {
        const val TYPE_NAME = "StockEntrust"
    }
}
