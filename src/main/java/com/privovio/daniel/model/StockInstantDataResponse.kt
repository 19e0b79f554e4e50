/*
 * Holds one real-time stock quote snapshot that Gson fills from JSON, using the key named in each
 * SerializedName annotation. Prices and quantities are kept as strings, and the buy and sell sides
 * each carry five numbered price and quantity levels. The chart series is optional and stays null
 * unless the payload supplies it. Callers can duplicate a snapshot through clone.
 */
package com.privovio.daniel.model

import com.privovio.daniel.model.additionalinformation.dataclass.RealTimeChartData
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor; keys absent from
 * the JSON then keep false, 0, "0" or null. Note that the JSON key IsCloseMarket maps to
 * IsMarketClosed.
 */
data class StockInstantDataResponse(
    @SerializedName("IsCloseMarket") var IsMarketClosed: Boolean = false,
    @SerializedName("StatusCode") var StatusCode: Int = 0,
    @SerializedName("MarketTime") var MarketTime: String = "0",
    @SerializedName("PackageDataType") var PackageDataType: Int = 0,
    @SerializedName("RefPrice") var RefPrice: String = "0",
    @SerializedName("PrevClose") var PrevClose: String = "0",
    @SerializedName("ClosePrice") var ClosePrice: String = "0",
    @SerializedName("Volume") var Volume: String = "0",
    @SerializedName("PriceChange") var PriceChange: String = "0",
    @SerializedName("QuoteChange") var QuoteChange: String = "0",
    @SerializedName("OpenPrice") var OpenPrice: String = "0",
    @SerializedName("CeilingPrice") var CeilingPrice: String = "0",
    @SerializedName("LowestPrice") var LowestPrice: String = "0",
    @SerializedName("TickQty") var TickQty: String = "0",
    @SerializedName("TotalQty") var TotalQty: String = "0",
    @SerializedName("LimitUp") var LimitUp: String = "0",
    @SerializedName("LimitDown") var LimitDown: String = "0",
    @SerializedName("ChartData") var ChartData: ArrayList<RealTimeChartData>? = null,
    @SerializedName("BuyPr1") var BuyPr1: String = "0",
    @SerializedName("BuyPr2") var BuyPr2: String = "0",
    @SerializedName("BuyPr3") var BuyPr3: String = "0",
    @SerializedName("BuyPr4") var BuyPr4: String = "0",
    @SerializedName("BuyPr5") var BuyPr5: String = "0",
    @SerializedName("BuyQty1") var BuyQty1: String = "0",
    @SerializedName("BuyQty2") var BuyQty2: String = "0",
    @SerializedName("BuyQty3") var BuyQty3: String = "0",
    @SerializedName("BuyQty4") var BuyQty4: String = "0",
    @SerializedName("BuyQty5") var BuyQty5: String = "0",
    @SerializedName("SellPr1") var SellPr1: String = "0",
    @SerializedName("SellPr2") var SellPr2: String = "0",
    @SerializedName("SellPr3") var SellPr3: String = "0",
    @SerializedName("SellPr4") var SellPr4: String = "0",
    @SerializedName("SellPr5") var SellPr5: String = "0",
    @SerializedName("SellQty1") var SellQty1: String = "0",
    @SerializedName("SellQty2") var SellQty2: String = "0",
    @SerializedName("SellQty3") var SellQty3: String = "0",
    @SerializedName("SellQty4") var SellQty4: String = "0",
    @SerializedName("SellQty5") var SellQty5: String = "0",
    @SerializedName("BidQty") var BidQty: String = "0",
    @SerializedName("AskQty") var AskQty: String = "0"
) : BaseResponse(), Cloneable {
    // Implementing Cloneable lets the inherited clone run rather than throw; the Throws annotation
    // declares the checked exception for Java callers.
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): StockInstantDataResponse {
        // The cast is needed because super.clone returns the general object type instead of this
        // class.
        return super.clone() as StockInstantDataResponse
    }
}
