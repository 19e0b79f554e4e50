/*
 * A filter step that keeps nothing: it ignores its input and always returns a new, empty list.
 */
package com.privovio.daniel.model.checkConditons

import com.privovio.daniel.model.response.StockConditions

class CheckConditionNull : CheckConditionBase{
    override fun check(stockConditions: ArrayList<StockConditions>): ArrayList<StockConditions> {
        return ArrayList<StockConditions>()
    }
}
