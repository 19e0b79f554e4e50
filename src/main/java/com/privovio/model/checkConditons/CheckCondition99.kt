/*
 * Keeps only the stocks whose condition99 flag is set, copying them in input order into a new list
 * and leaving the input list unchanged.
 */
package com.privovio.model.checkConditons

import com.privovio.model.response.StockConditions

class CheckCondition99 : CheckConditionBase {

    override fun check(stockConditions: ArrayList<StockConditions>) : ArrayList<StockConditions> {
        val list = ArrayList<StockConditions>()
        for(stock in stockConditions){
            if(stock.condition99){
                list.add(stock)
            }
        }
        return list
    }
}
