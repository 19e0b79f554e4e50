/*
 * Contract for one filter step: a stock list goes in and the kept entries come out.
 */
package com.privovio.daniel.model.checkConditons

import com.privovio.daniel.model.response.StockConditions

interface CheckConditionBase {
    fun check(stockConditions: ArrayList<StockConditions>): ArrayList<StockConditions>
}
