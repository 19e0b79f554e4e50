/*
 * Combines filters as a logical OR: each filter runs on the full input, and entries kept by any
 * filter are merged once each, in the order they are first seen.
 */
package com.privovio.daniel.model.checkConditons

import com.privovio.daniel.model.response.StockConditions
import com.privovio.daniel.model.variable.FilterCondition

class FilterConditionOr {
    companion object {
        fun filter(stockConditions: ArrayList<StockConditions>, checkCondition: ArrayList<FilterCondition>): ArrayList<StockConditions> {
            var out = ArrayList<StockConditions>()
            for (checkCond in checkCondition) {
                var temp = checkCond.checkCondition.check(stockConditions)
                for (stock in temp) {
                    // contains relies on equals, so an entry kept by several filters is added only
                    // once.
                    if (!out.contains(stock)) {
                        out.add(stock)
                    }
                }
            }
            return out
        }
    }
}
