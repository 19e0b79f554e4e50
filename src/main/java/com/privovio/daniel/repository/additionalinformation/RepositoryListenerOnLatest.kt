/*
 * Forwards the newest stock-calculation batch to cacheAndNotifyActor.
 */
package com.privovio.daniel.repository.additionalinformation

import com.privovio.daniel.model.additionalinformation.information.StockCalculationStockList
import com.privovio.domain_additionalinformation.data.AdditionalInformation

suspend fun StockListAllRepositoryImpl.sendLatestStockCalculation(data: List<AdditionalInformation>) {
    // Items that are not StockCalculationStockList are dropped, and an empty result is still sent.
    cacheAndNotifyActor.send(StockListAllRepositoryImpl.Action.LatestStockCalculation(data.filterIsInstance<StockCalculationStockList>()))
}
