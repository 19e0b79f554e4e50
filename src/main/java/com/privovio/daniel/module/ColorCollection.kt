/*
 * Turns color resource ids and hex strings into packed ARGB ints once, so that chart, list and
 * forum screens can read them as plain constants. Every value lives in the companion object, whose
 * properties are set in declaration order the first time any member is read. The resource-backed
 * ones call getXmlResourceColor, which reads from AppTemplateApplication.instance, so that
 * instance must exist before the first access. Several later constants copy earlier ones instead
 * of resolving their own colors, which makes declaration order part of how this works.
 */
package com.privovio.daniel.module

import android.graphics.Color
import android.os.Build
import com.privovio.daniel.AppTemplateApplication
import com.privovio.daniel.R

/**
 * The class carries no state of its own, so callers use the companion members directly and an
 * instance gives them nothing extra.
 */
class ColorCollection {
    companion object {
        /**
         * This color is resolved a single time, during companion initialization, and no value here
         * is read again, so a later configuration change does not update this or any other
         * resource-backed value.
         */
        val BEAR_BULL_ITEM_ODD_BACKGROUND_COLOR =
            getXmlResourceColor(R.color.JJA_Row2Color) //奇數item背景色 
        val BEAR_BULL_ITEM_EVEN_BACKGROUND_COLOR =
            getXmlResourceColor(R.color.JJA_Row1Color)  //偶數item背景色 



        //論壇首頁
        val FORUM_TOP_VIEW_INDICATOR_SELECTED_COLOR =
            getXmlResourceColor(R.color.forumMiddleTopViewIndicatorSelelectedColor) //論壇indicator選中時顏色
        val FORUM_TOP_VIEW_INDICATOR_UNSELECTED_COLOR =
            getXmlResourceColor(R.color.forumMiddleTopViewIndicatorUnselectedColor) //論壇indicator未選中時顏色


        val STOCK_PICK_BUTTON_SELECTED_BACKGROUND_COLOR =
            getXmlResourceColor(R.color.filterButtonLayoutBackgroundColor) //選股按鈕被選中時背景色
        val STOCK_PCIK_BUTTON_UNSELECTED_BACKGROUND_COLOR =
            getXmlResourceColor(R.color.stockPickingPageBackgroundColor) //選股按鈕未被選中時背景色

        //牛熊市監測
        val BEAR_BULL_BUTTON_UNSELECTED_BACKGROUND_COLOR =
            getXmlResourceColor(R.color.pageBacckgroundColor)

        /**
         * These colors are read again further down: the DIF-MACD bar colors copy GENERAL_RED and
         * GENERAL_GREEN, and the legal person buy/sell bars copy those in turn, so changing one
         * here also changes those charts. Each copy is declared below its source on purpose,
         * because an alias moved above its source would read the field before it is assigned and
         * get 0.
         */
        val GENERAL_RED = getXmlResourceColor(R.color.JJA_GeneralRed)
        val GENERAL_GREEN = getXmlResourceColor(R.color.JJA_GeneralGreen)
        val LIMIT_UP_RED = getXmlResourceColor(R.color.JJA_LimitUpRed)
        val LIMIT_DOWN_GREEN = getXmlResourceColor(R.color.JJA_LimitDownGreen)

        /**
         * 討論改變讚/訂閱顏色
         */
        val FORUM_DISCUSS_LIKE_CHANGE_COLOR = Color.parseColor("#FEF680")


        /**
         * 趨圖頁 bar chart 文字顏色
         */
        val TREND_BAR_CHART_LABEL_COLOR =
            getXmlResourceColor(R.color.JJA_General_totalYellow)

        val TAB_UNSELECTED_COLOR = getXmlResourceColor(R.color.tab_unSelected_textColor)

        /**
         * Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException on
         * anything else. Since this runs inside companion initialization, a malformed string would
         * break the first access to every member, not just this one.
         */
        val SHORT_MA_5 = Color.parseColor("#57A5FF")
        val SHORT_MA_10 = Color.parseColor("#FF8282")
        val SHORT_MA_20 = Color.parseColor("#FF3789")
        val SHORT_MA_60 = Color.parseColor("#4AE282")
        val LONG_MA_120 = Color.parseColor("#FFF469")
        val LONG_MA_240 = Color.parseColor("#534DFF")

        /**
         * These weekly colors repeat hex strings used above, but each parseColor call stores its
         * own Int, so editing one declaration leaves the other unchanged.
         */
        val WEEK_SHORT_MA_24 = Color.parseColor("#57A5FF")
        val WEEK_LONG_MA_48 = Color.parseColor("#fff469")

        /**
         * Each list is a mutable ArrayList held by this singleton, so an add, remove or set by any
         * caller is seen by every later reader of the same list. The three entries keep the order
         * they are written in.
         */
        val INDEX_DAY_SHORT_MA_LINECOLOR_LIST = arrayListOf(
            SHORT_MA_5,
            SHORT_MA_10,
            SHORT_MA_20
        )

        val INDEX_DAY_LONG_MA_LINECOLOR_LIST = arrayListOf(
            SHORT_MA_5,
            SHORT_MA_10,
            SHORT_MA_20
        )

        val INDEX_WEEK_SHORT_MA_LINECOLOR_LIST = arrayListOf(
            SHORT_MA_5,
            SHORT_MA_10,
            SHORT_MA_20
        )

        val INDEX_WEEK_LONG_MA_LINECOLOR_LIST = arrayListOf(
            SHORT_MA_5,
            SHORT_MA_10,
            SHORT_MA_20
        )

        val transparentColor = getXmlResourceColor(R.color.transparentColor)

        /**編輯族群item背景色 */
        val EDITCUSTOMGROUP_ITEM_BACKGROUNDCOLOR =
            getXmlResourceColor(R.color.customGroupEditItemBackgroundColor)
        val EDITCUSTOMGROUP_ITEM_SHADOWBACKGROUDCOLOR =
            getXmlResourceColor(R.color.customGroupEditItemBackgroundColorAlpha)

        val ITEM_SHADOW_COLOR = getXmlResourceColor(R.color.shadowDefaultColor)

        /**evaluation_analysis页面  条件tip文字色 */
        val CONDITION_TIPCOLOR = getXmlResourceColor(R.color.JJA_ConditionTipColor)

        /**evaluation_analysis页面 dialog中的不应用，取消文字颜色*/
        val DIALOG_NEGATIVE_BUTTON = Color.parseColor("#B5B5B5")


        /**trend page k line 副圖成交量 bar 顏色 */
        val TRADING_VOLUME_BAR_COLOR = getXmlResourceColor(R.color.kLine_subChart_tradingVolume_color)

        /**
         * The lookup depends on the API level: on 23 and above it uses Context.getColor(int), and
         * below that the older Resources.getColor(int). Both go through the application context,
         * and an unknown id throws Resources.NotFoundException, which would surface during
         * companion initialization. Because this is a function and not a property, properties
         * declared above it can call it safely.
         */
        private fun getXmlResourceColor(resourceId: Int): Int {
            return if (Build.VERSION.SDK_INT >= 23) {
                AppTemplateApplication.instance.getColor(resourceId)
            } else {
                AppTemplateApplication.instance.resources.getColor(resourceId)
            }
        }

        /**
         * kline trend page technical analysis view DIF-MACD positive color
         */
        val DIF_MINUS_MACD_POSITIVE_BAR_COLOR = GENERAL_RED

        /**
         * kline trend page technical analysis view DIF-MACD negative color
         */
        val DIF_MINUS_MACD_NEGATIVE_BAR_COLOR = GENERAL_GREEN
        /**
         * kline trend page technical analysis view ， DIF 的线颜色
         */
        val DIF_LINE_COLOR = getXmlResourceColor(R.color.dif_line_color)
        /**
         * kline trend page technical analysis view ， MACD 的线颜色
         */
        val MACD_LINE_COLOR = getXmlResourceColor(R.color.macd_line_color)

        /**
         * kline trend page technical analysis view legal person buy sell over positive color  同 反色
         */
        val LEGAL_PERSON_BUY_SELL_OVER_POSITIVE_BAR_COLOR = DIF_MINUS_MACD_POSITIVE_BAR_COLOR

        /**
         * kline trend page technical analysis view legal person buy sell over negative color  同 反色
         */
        val LEGAL_PERSON_BUY_SELL_OVER_NEGATIVE_BAR_COLOR = DIF_MINUS_MACD_NEGATIVE_BAR_COLOR

        val MONTH_REVENUE_YEAR_INCREASE_RATE_LINE_COLOR = getXmlResourceColor(R.color.month_revenue_year_increase_rate_lineColor)
        val MONTH_REVENUE_ODD_YEAR_BAR_COLOR = getXmlResourceColor(R.color.month_revenue_odd_year_barColor)
        val MONTH_REVENUE_EVEN_YEAR_BAR_COLOR = getXmlResourceColor(R.color.month_revenue_even_year_barColor)

        val MONTH_REVENUE_AXIS_VALUE_TEXT_COLOR = getXmlResourceColor(R.color.month_revenue_axis_value_textColor)
        val MONTH_REVENUE_XAXIS_GRID_LINE_COLOR = getXmlResourceColor(R.color.month_revenue_xAxis_grid_lineColor)
        val MONTH_REVENUE_YAXIS_GRID_LINE_COLOR = getXmlResourceColor(R.color.month_revenue_yAxis_grid_lineColor)
        val MONTH_REVENUE_GRID_ZERO_LINE_COLOR = getXmlResourceColor(R.color.month_revenue_grid_zero_lineColor)
        val DATA_TABLE_HIGHLIGHT_INDICATOR_COLOR = getXmlResourceColor(R.color.dataTable_chart_line_highlight_indicatorColor)
        /**
         *  財務資料 > 獲利率 > 毛利率
         */
        val PROFIT_RATE_GROSS_PROFIT_MARGIN_LINE_COLOR = getXmlResourceColor(R.color.gross_profit_margin_lineColor)
        /**
         *  財務資料  > 獲利率 > 營業益利率
         */
        val PROFIT_RATE_BUSINESS_PROFIT_LINE_COLOR =  getXmlResourceColor(R.color.business_rate_lineColor)
        /**
         *  財務資料  > 獲利率 > 稅後淨利率
         */
        val PROFIT_RATE_AFTER_TAX_NET_PROFIT_LINE_COLOR = getXmlResourceColor(R.color.afterTax_netProfit_lineColor)
        /**
         *  財務資料 > 獲利率 > Y 軸 Grid 顏色
         */
        val PROFIT_RATE_YAXIS_GRID_LINE_COLOR = getXmlResourceColor(R.color.profit_rate_yAxis_grid_color)
        /**
         * 財務資料 > 獲利率 > X 軸 Grid 顏色
         */
        val PROFIT_RATE_XAXIS_GRID_LINE_COLOR = getXmlResourceColor(R.color.profit_rate_xAxis_grid_color)
        /**
         * 財務資料  > 每股盈餘 > EPS
         */
        val EARNINGS_PER_SHARE_BAR_BAR_COLOR = getXmlResourceColor(R.color.earnings_per_share_barColor)
        /**
         *  財務資料 >  每股盈餘 > X 軸 Grid 顏色
         */
        val EARNINGS_PER_SHARE_XAXIS_GRID_LINE_COLOR = getXmlResourceColor(R.color.earnings_per_share_xAxis_grid_color)
        /**
         *  財務資料 >  每股盈餘 > Y 軸 Grid 顏色
         */
        val EARNINGS_PER_SHARE_YAXIS_GRID_LINE_COLOR = getXmlResourceColor(R.color.earnings_per_share_yAxis_grid_color)

        val OPERATION_PER_SHARE_BAR_BAR_COLOR = getXmlResourceColor(R.color.operation_per_share_barColor)
        val OPERATION_PER_SHARE_XAXIS_GRID_LINE_COLOR =  getXmlResourceColor(R.color.operation_per_share_xAxis_grid_color)
        val OPERATION_PER_SHARE_YAXIS_GRID_LINE_COLOR = getXmlResourceColor(R.color.operation_per_share_yAxis_grid_color)

        /**
         * Unlike the resource-backed values above, the candle, KD and volume colors from here down
         * are fixed hex strings, so they do not change with resource qualifiers such as night
         * mode.
         */
        val CANDLE_CHART_SHADOW_COLOR = Color.parseColor("#fefefe")
        /**
         * 股價圖 最新交易日 收盤價與昨日比較
         * 平盤(無漲跌) 顏色
         */
        val CANDLE_CHART_NEUTRAL_COLOR = Color.parseColor("#4f4f4f")
        /**
         * 股價圖 最新交易日 收盤價與昨日比較
         * 下跌(綠色) 顏色
         */
        val CANDLE_DECREASING_COLOR = Color.parseColor("#7af254")
        /**
         * KD 指標圖中 K 線顏色
         */
        val KD_CHART_LINE_K_COLOR = Color.parseColor("#FFFF00")
        /**
         * KD 指標圖中 D 線顏色
         */
        val KD_CHART_LINE_D_COLOR = Color.parseColor("#33CCFF")
        /**
         * 成交量縮圖-K棒下跌 顏色
         */
        val VOLUME_G_COLOR = Color.parseColor("#999999")


    }
}
