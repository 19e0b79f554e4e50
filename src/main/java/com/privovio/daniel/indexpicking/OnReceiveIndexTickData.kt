/*
 * Implemented by MarketTrendFragment, whose onReceive redraws labels and chart from each
 * TickInfoSet.
 */
package com.privovio.daniel.indexpicking

import com.privovio.daniel.model.market.TickInfoSet

/**
 * 負責接收指數(group)的tick
 */
interface OnReceiveIndexTickData {
    fun onReceive(result: TickInfoSet)
}
