/*
 * Chains filters as a logical AND, where each step filters the result of the step before it, so
 * only entries that pass every step remain.
 */
package com.privovio.daniel.model.checkConditons

import com.privovio.daniel.model.response.StockConditions
import com.privovio.daniel.model.variable.FilterCondition

class FilterConditionAdd {
    companion object {
        fun filter(stockConditions: ArrayList<StockConditions>, checkCondition: ArrayList<FilterCondition>): ArrayList<StockConditions> {
            var temp = stockConditions
            for (checkCond in checkCondition) {
                // With an empty condition list, the caller's own list is returned rather than a
                // copy.
                temp = checkCond.checkCondition.check(temp)
            }
            return temp
        }
    }
}
