/*
 * Holds one price-and-volume point for a real-time chart; Gson fills the fields from JSON, with
 * the key "Volumn" mapped onto Volume, and timeCalendar turns Time, read as epoch milliseconds,
 * into a Calendar.
 */
package com.privovio.daniel.model.additionalinformation.dataclass

import com.google.gson.annotations.SerializedName
import java.util.Calendar

data class RealTimeChartData(
        @SerializedName("ClosePrice") var ClosePrice: Double = 0.0,
        @SerializedName("OpenPrice") var OpenPrice: Double = 0.0,
        @SerializedName("HighestPrice") var HighestPrice: Double = 0.0,
        @SerializedName("LowestPrice") var LowestPrice: Double = 0.0,
        @SerializedName("Time") var Time: Long = 0,
        // Volume 成交量 (股)
        @SerializedName("Volumn") var Volume: Long = 0,
        @SerializedName("AveragePrice") var AveragePrice: Double = 0.0
) : Cloneable {

        /*衍生屬性*/
        var isInit = false
        /**
         * 取得 Time 為 Calendar
         */
        val timeCalendar: Calendar
                get() {
                        // A new Calendar is built on every read, so changing the returned one
                        // never alters Time.
                        val c = Calendar.getInstance()
                        c.timeInMillis = Time
                        return c
                }


        public override fun clone(): RealTimeChartData {
                // Object.clone copies every field, isInit included; the constructor fields are all
                // primitives, so the copy shares no state.
                return super.clone() as RealTimeChartData
        }
}
