/*
 * Combines filters with AND: each filter runs on the previous filter's output, so every later
 * filter sees only the stocks the earlier ones kept.
 */
package com.privovio.model.checkConditons

import com.privovio.model.response.StockConditions
import com.privovio.model.variable.FilterCondition

class FilterConditionAdd{
    companion object {
        fun filter(stockConditions: ArrayList<StockConditions> ,checkCondition : ArrayList<FilterCondition>): ArrayList<StockConditions>{
            // With an empty filter list the same input list object is returned, not a copy.
            var list = stockConditions
            for (condition in checkCondition) {
                list =  condition.checkCondition.check(list)
            }
            return list
        }
    }
}
