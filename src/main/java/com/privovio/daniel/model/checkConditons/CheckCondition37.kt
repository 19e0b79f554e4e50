package com.privovio.daniel.model.checkConditons

import com.privovio.daniel.model.response.StockConditions

/**
 * Keeps only entries whose condition37 flag is set, in input order, without changing the input
 * list.
 */
class CheckCondition37 : CheckConditionBase {
    override fun check(stockConditions: ArrayList<StockConditions>): ArrayList<StockConditions> =
        stockConditions.filterTo(ArrayList()) { it.condition37 }
}
