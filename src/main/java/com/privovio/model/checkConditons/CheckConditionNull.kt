/*
 * A filter that matches nothing: it ignores its input and always returns a new, empty list.
 */
package com.privovio.model.checkConditons

import com.privovio.model.response.StockConditions

class CheckConditionNull : CheckConditionBase {

    override fun check(stockConditions: ArrayList<StockConditions>) : ArrayList<StockConditions> {
        return ArrayList()
    }
}
