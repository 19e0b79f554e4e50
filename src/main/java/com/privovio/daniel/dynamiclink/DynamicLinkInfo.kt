/*
 * Holds the parameters of an incoming dynamic link and maps its raw string fields to in-app
 * targets: a main tab, an index tab position, a single-stock page and a detail sub-tab position.
 * Each getter compares one nullable field against the companion's string constants and falls back
 * to a default when the field is null or unmatched. Instances travel as Parcelables, so
 * writeToParcel and Creator.createFromParcel must use the same field order, with nid preceded by a
 * presence flag.
 */
package com.privovio.daniel.dynamiclink

import android.os.Parcel
import android.os.Parcelable
import com.privovio.daniel.main.MainFunEnum
import com.privovio.daniel.stockpicking.StockPicking

/**
 * jumpActionEnum is the only required field; the rest default to null, and every getter treats
 * null like an unrecognized value.
 */
data class DynamicLinkInfo(
    val jumpActionEnum: JumpActionEnum,
    val tabIndex: String? = null,
    val stockId: String? = null,
    val stockSubPage: String? = null,
    val detail: String? = null,
    val taiex: String? = null,
    val nid: Long? = null
) : Parcelable {

    /**
     * @return MainFunEnum
     */
    fun getDefaultMainTabItemEnum(): MainFunEnum {
        // Example: tabIndex "6" yields Community and "7" yields More, while null or "8" lands on
        // SelectBull.
        return when (tabIndex) {
            MAIN_PARAM_SELECT_STOCK_BULL -> MainFunEnum.SelectBull
            MAIN_PARAM_SELECT_STOCK_BEAR -> MainFunEnum.SelectBear
            MAIN_PARAM_MONITOR_BULL -> MainFunEnum.GroupMonitorBull
            MAIN_PARAM_MONITOR_BEAR -> MainFunEnum.GroupMonitorBear
            MAIN_PARAM_CUSTOM_GROUP -> MainFunEnum.CustomGroup
            MAIN_PARAM_DISCUSSION -> MainFunEnum.Forum
            MAIN_PARAM_MORE -> MainFunEnum.More
            MAIN_PARAM_VIP -> MainFunEnum.Community
            else -> MainFunEnum.SelectBull
        }
    }

    /**
     * @return
     * 0: 加權指數
     * 1: 櫃買指數
     */
    fun getIndexPosition(): Int {
        // Null and every unmatched string give 0, so only "OTC_Stock" reaches position 1.
        return when (taiex) {
            TAIEX_TAB_PARAM_FULL -> 0
            TAIEX_TAB_PARAM_OTC -> 1
            else -> 0
        }
    }

    /**
     * @return StockPicking
     */
    fun getStockPickingTabPosition(): StockPicking {
        // Keys and results are named differently: "Gross_Margin" gives PROFIT_RATE and "OPM" gives
        // OPERATING_PER_SHARE. Null or unmatched values open DAY_K.
        return when (stockSubPage) {
            SINGLE_STOCK_TAB_PARAM_FIVE -> {
                StockPicking.FIFTH_ORDER
            }
            SINGLE_STOCK_TAB_PARAM_REVENUE -> {
                StockPicking.MONTH_REVENUE
            }
            SINGLE_STOCK_TAB_PARAM_MARGIN -> {
                StockPicking.PROFIT_RATE
            }
            SINGLE_STOCK_TAB_PARAM_EPS -> StockPicking.EARNINGS_PER_SHARE
            SINGLE_STOCK_TAB_PARAM_OPM -> StockPicking.OPERATING_PER_SHARE
            SINGLE_STOCK_TAB_PARAM_DAY_K -> StockPicking.DAY_K
            SINGLE_STOCK_TAB_PARAM_TALK -> StockPicking.FORUM
            SINGLE_STOCK_TAB_PARAM_TREND -> StockPicking.TREND
            SINGLE_STOCK_TAB_PARAM_WEEK_K -> StockPicking.WEEK_K
            else -> StockPicking.DAY_K
        }
    }

    /**
     * @return
     * 0 :沒寫
     * 1 :KD
     * 2 :MACD
     * 3 :投信
     * 4 :外資
     * 5 :法人
     */
    fun getStockPickingSubTabPosition(): Int {
        // Position 0 is reached only through the literal, which equals DETAIL_TAB_PARAM_VOLUME.
        // Null or unmatched detail gives 2, the MACD slot, not 0.
        return when (detail) {
            "沒寫" -> 0
            DETAIL_TAB_PARAM_KD -> 1
            DETAIL_TAB_PARAM_MACD -> 2
            DETAIL_TAB_PARAM_TRUST -> 3
            DETAIL_TAB_PARAM_FOREIGN -> 4
            DETAIL_TAB_PARAM_INSTITUTION -> 5
            else -> 2
        }
    }

    /**
     * These are the accepted link parameter values, matched as exact strings, so a tabIndex of
     * "06" does not match "6".
     */
    companion object {

        const val MAIN_PARAM_SELECT_STOCK_BULL = "0"
        const val MAIN_PARAM_SELECT_STOCK_BEAR = "1"
        const val MAIN_PARAM_MONITOR_BULL = "2"
        const val MAIN_PARAM_MONITOR_BEAR = "3"
        const val MAIN_PARAM_CUSTOM_GROUP = "4"
        const val MAIN_PARAM_DISCUSSION = "5"
        const val MAIN_PARAM_VIP = "6"
        const val MAIN_PARAM_MORE = "7"

        const val SINGLE_STOCK_TAB_PARAM_TREND = "Trend"
        const val SINGLE_STOCK_TAB_PARAM_DAY_K = "DayK"
        const val SINGLE_STOCK_TAB_PARAM_WEEK_K = "WeekK"
        const val SINGLE_STOCK_TAB_PARAM_OPM = "OPM"
        const val SINGLE_STOCK_TAB_PARAM_EPS = "EPS"
        const val SINGLE_STOCK_TAB_PARAM_MARGIN = "Gross_Margin"
        const val SINGLE_STOCK_TAB_PARAM_REVENUE = "Monthly_Revenue"
        const val SINGLE_STOCK_TAB_PARAM_FIVE = "Fifth_Gear"
        const val SINGLE_STOCK_TAB_PARAM_TALK = "Talk"

        const val TAIEX_TAB_PARAM_FULL = "Full_Stock"
        const val TAIEX_TAB_PARAM_OTC = "OTC_Stock"

        const val DETAIL_TAB_PARAM_FOREIGN = "Foreign_Investor"
        const val DETAIL_TAB_PARAM_INSTITUTION = "Institutional_investors"
        const val DETAIL_TAB_PARAM_KD = "KD"
        const val DETAIL_TAB_PARAM_MACD = "MACD"
        const val DETAIL_TAB_PARAM_TRUST = "Investment_Trust"
        const val DETAIL_TAB_PARAM_VOLUME = "沒寫"

        @JvmField
        val CREATOR: Parcelable.Creator<DynamicLinkInfo> = Creator()
    }

    class Creator : Parcelable.Creator<DynamicLinkInfo> {

        override fun createFromParcel(parcel: Parcel): DynamicLinkInfo {
            // Reads in the exact order writeToParcel writes. valueOf throws
            // IllegalArgumentException for a name missing from JumpActionEnum. The nid flag int is
            // read first, and the long is read only when the flag is non-zero.
            return DynamicLinkInfo(
                jumpActionEnum = JumpActionEnum.valueOf(parcel.readString()!!),
                tabIndex = parcel.readString(),
                stockId = parcel.readString(),
                stockSubPage = parcel.readString(),
                detail = parcel.readString(),
                taiex = parcel.readString(),
                nid = parcel.readInt().let { if (it == 0) null else parcel.readLong() }
            )
        }

        override fun newArray(size: Int): Array<DynamicLinkInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 declares that the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(jumpActionEnum.name)
            writeString(tabIndex)
            writeString(stockId)
            writeString(stockSubPage)
            writeString(detail)
            writeString(taiex)
            // The 0/1 flag keeps null distinct from a real nid of 0L, which writeLong alone could
            // not express.
            if (nid == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(nid)
            }
        }
    }

}
