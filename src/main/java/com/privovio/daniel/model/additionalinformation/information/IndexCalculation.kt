package com.privovio.daniel.model.additionalinformation.information

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 指標運算
 *
 * @property serialNumber 序號
 * @property commKey 商品代碼
 * @property open 開盤
 * @property high 最高
 * @property low 最低
 * @property dealPrice 成交
 * @property totalAmount 總成交量(加權指數) 或 總量(期貨)
 * @property change 漲幅點數
 * @property changeRate 漲幅百分比
 * @property upQty 上漲(加權指數)
 * @property downQty 下跌(加權指數)
 */
data class IndexCalculation(
    val serialNumber: Int,
    val commKey: String,
    val open: Double,
    val high: Double,
    val low: Double,
    val dealPrice: Double,
    val totalAmount: Long,
    val change: Double,
    val changeRate: Double,
    val upQty: Int,
    val downQty: Int
) : AdditionalInformation() {
    companion object {
        const val TYPE_NAME = "IndexCalculation"
    }

    /**
     * Orders by serialNumber only, so two records with equal serial numbers compare as 0 even when
     * their prices differ.
     */
    override fun compareTo(other: AdditionalInformation): Int {
        return if (other is IndexCalculation) {
            when {
                serialNumber > other.serialNumber -> 1
                serialNumber == other.serialNumber -> 0
                serialNumber < other.serialNumber -> -1
                else -> {
                    super.compareTo(other)
                }
            }
        } else {
            // Records of other types fall back to the base class ordering.
            super.compareTo(other)
        }
    }
}
