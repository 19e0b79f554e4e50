/*
 * Combines filters with OR: each filter runs on the full input, and their results are merged into
 * one list in order of first appearance.
 */
package com.privovio.model.checkConditons

import com.privovio.model.response.StockConditions
import com.privovio.model.variable.FilterCondition

class FilterConditionOr{
    companion object {
        fun filter(stockConditions: ArrayList<StockConditions> ,checkCondition : ArrayList<FilterCondition>): ArrayList<StockConditions>{
            var list = ArrayList<StockConditions>()
            for (condition: FilterCondition in checkCondition) {
                for(stock in condition.checkCondition.check(stockConditions)){
                    // The duplicate check uses equals via a linear scan of the merged list, so a
                    // stock returned by several filters appears once. An empty filter list yields
                    // an empty result.
                    if(!list.contains(stock)){
                        list.add(stock)
                    }
                }
            }
            return list
        }
    }
}
