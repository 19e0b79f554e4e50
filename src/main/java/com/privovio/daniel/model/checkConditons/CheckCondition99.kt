/*
 * Keeps only the entries whose condition99 flag is true, in their input order, in a new list; the
 * list passed in is not modified.
 */
package com.privovio.daniel.model.checkConditons

import com.privovio.daniel.model.response.StockConditions

class CheckCondition99 : CheckConditionBase {
    override fun check(stockConditions: ArrayList<StockConditions>): ArrayList<StockConditions> {
        var out = ArrayList<StockConditions>()
        for (stockCondition in stockConditions) {
            if (stockCondition.condition99) {
                out.add(stockCondition)
            }
        }
        return out
    }
}
