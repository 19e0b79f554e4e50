/*
 * Labels trackable actions for the page SelectPageEvent reports; the event getter wraps a
 * constant's label in a new SelectPageEvent, and SelectPageEvent.logFlurryEvent logs one directly.
 */
package com.privovio.daniel.model.flurryevent

import com.privovio.daniel.utils.Event

enum class SelectPageEventEnum(val value: String) {
    TREND("走勢"),
    FIFTH_ORDER("五檔"),
    /**
     * DAY_K_DEFAULT and DAY_K carry different labels, so the two cases log as distinct values.
     */
    DAY_K_DEFAULT("日K_預"),
    DAY_K("日K"),
    WEEK_K("週K"),
    MONTH_REVENUE("月營收"),
    PROFIT_RATE("獲利率"),
    EARNINGS_PER_SHARE("每股盈餘"),
    OPERATING_PER_SHARE("每股營業利益"),
    FORUM("討論區"),
    /**
     * OPEN and CLOSE are separate constants, so a toggle's state is carried in the logged label
     * itself.
     */
    DAY_K_HIGH_LIGHT_OPEN("日K_查價線_開啟"),
    DAY_K_HIGH_LIGHT_CLOSE("日K_查價線_關閉"),
    DAY_K_SHORT_MA_OPEN("日K_短均_開啟"),
    DAY_K_SHORT_MA_CLOSE("日K_短均_關閉"),
    DAY_K_LONG_MA_OPEN("日K_長均_開啟"),
    DAY_K_LONG_MA_CLOSE("日K_長均_關閉"),
    DAY_K_VOLUME_DEFALUE("日K_成交量_預"),
    DAY_K_VOLUME("日K_成交量"),
    DAY_K_MACD("日K_MACD"),
    DAY_K_KD("日K_KD"),
    DAY_K_INVEST_TRUST("日K_投信買賣超"),
    DAY_K_FOREIGN_INVESTMENT("日K_外資買賣超"),
    DAY_K_BUY_SELL_OVER("日K_法人買賣超"),
    /**
     * These WEEK_K_ constants mirror the DAY_K_ entries above them one for one, in the same order.
     */
    WEEK_K_HIGH_LIGHT_OPEN("週K_查價線_開啟"),
    WEEK_K_HIGH_LIGHT_CLOSE("週K_查價線_關閉"),
    WEEK_K_SHORT_MA_OPEN("週K_短均_開啟"),
    WEEK_K_SHORT_MA_CLOSE("週K_短均_關閉"),
    WEEK_K_LONG_MA_OPEN("週K_長均_開啟"),
    WEEK_K_LONG_MA_CLOSE("週K_長均_關閉"),
    WEEK_K_VOLUME_DEFALUE("週K_成交量_預"),
    WEEK_K_VOLUME("週K_成交量"),
    WEEK_K_MACD("週K_MACD"),
    WEEK_K_KD("週K_KD"),
    WEEK_K_INVEST_TRUST("週K_投信買賣超"),
    WEEK_K_FOREIGN_INVESTMENT("ㄒK_外資買賣超"),
    WEEK_K_BUY_SELL_OVER("週K_法人買賣超"),
    ADD_CUSTOM_GROUP("自選+"),
    DADD_CUSTOM_GROUP_SUCCESS("加入自選股成功");

    val event: Event get() {
        return SelectPageEvent(this.value)
    }
}
