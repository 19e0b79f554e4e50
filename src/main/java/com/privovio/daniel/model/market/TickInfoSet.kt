/*
 * Nullable snapshot of one commodity key's tick: prices, up and down counts, total amount and
 * chart points.
 */
package com.privovio.daniel.model.market

import com.privovio.daniel.model.additionalinformation.dataclass.RealTimeChartData

import java.util.ArrayList

class TickInfoSet : Cloneable {
    var commKey: String? = null
    var change: Double? = null
    var changeRate: Double? = null
    var salePr: Double? = null
    var openPr: Double? = null
    var refPr: Double? = null
    var highPr: Double? = null
    var lowPr: Double? = null
    var upQty: Int? = null
    var downQty: Int? = null
    var totalAmount: Long? = null
    var chartData: ArrayList<RealTimeChartData>? = null

    /**
     * Object's clone copies field by field, so the clone shares the same chartData list with the
     * source.
     */
    public override fun clone(): TickInfoSet {
        return super.clone() as TickInfoSet
    }
}
