/*
 * Contract for one stock filter: given a list of stocks, return the list that passes this check.
 */
package com.privovio.model.checkConditons

import com.privovio.model.response.StockConditions

interface CheckConditionBase {
    fun check(stockConditions: ArrayList<StockConditions>) : ArrayList<StockConditions>
}
