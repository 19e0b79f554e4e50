package com.privovio.apptemplate.stockpicking

import com.privovio.kotlinbackendlib.Response.StockInstantDataResponse

/**
 * 報價更新的 Call Back
 */
interface OnReceiveStockInstantData {
    /**
     * 讓業務端實作，收到新的報價時需要執行的動作
     * @param result 即時報價
     */
    fun onReceive(result: StockInstantDataResponse)
}
