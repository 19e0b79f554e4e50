/*
 * Holds the parsed destination of a dynamic link and turns its raw string parameters into in-app
 * screen and tab choices. Only the fields for the chosen jump action are set, and the rest stay
 * null. It is Parcelable, so it can travel in an Intent or Bundle. Each getter maps one field
 * through a when and returns a default for null or unrecognised input.
 */
package com.privovio.apptemplate.dynamiclink

import android.os.Parcelable
import com.privovio.apptemplate.main.MainFunEnum
import com.privovio.apptemplate.stockpicking.StockPicking
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DynamicLinkInfo(
        val jumpActionEnum: JumpActionEnum,
        val tabIndex: String? = null,
        val stockId: String? = null,
        val stockSubPage: String? = null,
        val detail: String? = null,
        val taiex: String? = null,
        val nid: Long? = null
) : Parcelable {

    companion object {

        /**
         * Accepted values of the tab parameter, each an index string matched exactly against
         * tabIndex.
         */
        const val MAIN_PARAM_SELECT_STOCK_BULL = "0"
        const val MAIN_PARAM_SELECT_STOCK_BEAR = "1"
        const val MAIN_PARAM_MONITOR_BULL = "2"
        const val MAIN_PARAM_MONITOR_BEAR = "3"
        const val MAIN_PARAM_CUSTOM_GROUP = "4"
        const val MAIN_PARAM_DISCUSSION = "5"
        const val MAIN_PARAM_VIP = "6"
        const val MAIN_PARAM_MORE = "7"

        /**
         * Matched exactly against stockSubPage.
         */
        const val SINGLE_STOCK_TAB_PARAM_FIVE = "Fifth_Gear"
        const val SINGLE_STOCK_TAB_PARAM_REVENUE = "Monthly_Revenue"
        const val SINGLE_STOCK_TAB_PARAM_MARGIN = "Gross_Margin"
        const val SINGLE_STOCK_TAB_PARAM_EPS = "EPS"
        const val SINGLE_STOCK_TAB_PARAM_OPM = "OPM"
        const val SINGLE_STOCK_TAB_PARAM_DAY_K = "DayK"
        const val SINGLE_STOCK_TAB_PARAM_TREND = "Trend"
        const val SINGLE_STOCK_TAB_PARAM_WEEK_K = "WeekK"
        const val SINGLE_STOCK_TAB_PARAM_TALK = "Talk"

        /**
         * Matched exactly against taiex.
         */
        const val TAIEX_TAB_PARAM_FULL = "Full_Stock"
        const val TAIEX_TAB_PARAM_OTC = "OTC_Stock"

        /**
         * Matched exactly against detail; maps to sub-tab 0.
         */
        const val DETAIL_TAB_PARAM_VOLUME = "沒寫"
        const val DETAIL_TAB_PARAM_TRUST = "Investment_Trust"
        const val DETAIL_TAB_PARAM_FOREIGN = "Foreign_Investor"
        const val DETAIL_TAB_PARAM_INSTITUTION = "Institutional_investors"
        const val DETAIL_TAB_PARAM_MACD = "MACD"
        const val DETAIL_TAB_PARAM_KD = "KD"
    }

    /**
     * For example, tab "5" gives Forum, while null or an unknown value such as "9" falls back to
     * SelectBull, the same as "0".
     */
    fun getDefaultMainTabItemEnum() = when (tabIndex) {
        MAIN_PARAM_SELECT_STOCK_BULL -> MainFunEnum.SelectBull
        MAIN_PARAM_SELECT_STOCK_BEAR -> MainFunEnum.SelectBear
        MAIN_PARAM_MONITOR_BULL -> MainFunEnum.GroupMonitorBull
        MAIN_PARAM_MONITOR_BEAR -> MainFunEnum.GroupMonitorBear
        MAIN_PARAM_CUSTOM_GROUP -> MainFunEnum.CustomGroup
        MAIN_PARAM_DISCUSSION -> MainFunEnum.Forum
        MAIN_PARAM_VIP -> MainFunEnum.Community
        MAIN_PARAM_MORE -> MainFunEnum.More
        else -> MainFunEnum.SelectBull
    }

    /**
     * A null or unknown sub page falls back to DAY_K, the same result as "DayK".
     */
    fun getStockPickingTabPosition() = when (stockSubPage) {
        SINGLE_STOCK_TAB_PARAM_FIVE -> StockPicking.FIFTH_ORDER
        SINGLE_STOCK_TAB_PARAM_REVENUE -> StockPicking.MONTH_REVENUE
        SINGLE_STOCK_TAB_PARAM_MARGIN -> StockPicking.PROFIT_RATE
        SINGLE_STOCK_TAB_PARAM_EPS -> StockPicking.EARNINGS_PER_SHARE
        SINGLE_STOCK_TAB_PARAM_OPM -> StockPicking.OPERATING_PER_SHARE
        SINGLE_STOCK_TAB_PARAM_DAY_K -> StockPicking.DAY_K
        SINGLE_STOCK_TAB_PARAM_TREND -> StockPicking.TREND
        SINGLE_STOCK_TAB_PARAM_WEEK_K -> StockPicking.WEEK_K
        SINGLE_STOCK_TAB_PARAM_TALK -> StockPicking.FORUM
        else -> StockPicking.DAY_K
    }

    /**
     * Returns 0 for "Full_Stock", 1 for "OTC_Stock", and 0 for anything else, including null.
     */
    fun getIndexPosition() = when (taiex) {
        TAIEX_TAB_PARAM_FULL -> 0
        TAIEX_TAB_PARAM_OTC -> 1
        else -> 0
    }

    /**
     * The positions do not follow the order of the constants: KD is 1 and MACD is 2. A null or
     * unknown detail returns 2, the same as MACD.
     */
    fun getStockPickingSubTabPosition() = when (detail) {
        DETAIL_TAB_PARAM_VOLUME -> 0
        DETAIL_TAB_PARAM_TRUST -> 3
        DETAIL_TAB_PARAM_FOREIGN -> 4
        DETAIL_TAB_PARAM_INSTITUTION -> 5
        DETAIL_TAB_PARAM_MACD -> 2
        DETAIL_TAB_PARAM_KD -> 1
        else -> 2
    }

}
