/*
 * Lists the places a user can be sent to the purchase page from, each with the text used as the
 * "from" parameter. Filter entries reuse FilterCondition.eventText instead of literal strings, so
 * the companion map can turn either a button text or a FilterCondition into an entry. Reading
 * event builds a new ClickPurchasePageEvent, which logs at once.
 */
package com.privovio.daniel.model.flurryevent

import com.privovio.daniel.model.variable.FilterCondition
import com.privovio.daniel.utils.Event

enum class ClickPurchasePageEventEnum(val value: String) {
    //選股頁
    SELECTED_COMM_KEY("標的_鎖頭"),
    /**
     * Reusing the condition's eventText keeps these values equal to what fromCondition looks up.
     */
    FILTER_BEAR_CONDITION_25(FilterCondition.CONDITION_25.eventText),
    FILTER_BEAR_CONDITION_27(FilterCondition.CONDITION_27.eventText),
    FILTER_BEAR_CONDITION_29(FilterCondition.CONDITION_29.eventText),
    FILTER_BEAR_CONDITION_31(FilterCondition.CONDITION_31.eventText),
    FILTER_BEAR_CONDITION_32(FilterCondition.CONDITION_32.eventText),
    FILTER_BEAR_CONDITION_33(FilterCondition.CONDITION_33.eventText),
    FILTER_BEAR_CONDITION_34(FilterCondition.CONDITION_34.eventText),
    FILTER_BEAR_CONDITION_99(FilterCondition.CONDITION_99.eventText),
    FILTER_BEAR_CONDITION_101(FilterCondition.CONDITION_101.eventText),
    FILTER_BEAR_CONDITION_102(FilterCondition.CONDITION_102.eventText),
    FILTER_BEAR_CONDITION_104(FilterCondition.CONDITION_104.eventText),
    FILTER_BEAR_CONDITION_105(FilterCondition.CONDITION_105.eventText),
    FILTER_BEAR_CONDITION_106(FilterCondition.CONDITION_106.eventText),
    FILTER_BEAR_CONDITION_107(FilterCondition.CONDITION_107.eventText),
    FILTER_BEAR_CONDITION_108(FilterCondition.CONDITION_108.eventText),
    FILTER_BEAR_CONDITION_109(FilterCondition.CONDITION_109.eventText),
    FILTER_BEAR_CONDITION_121(FilterCondition.CONDITION_121.eventText),
    FILTER_MONITIOR_OBJECT("篩選頁_監控對象升級"),

    //個股頁
    STOCK_COMM_KEY("個股頁_代號"),
    STOCK_ADD_CUSTOM("自選"),
    STOCK_TREND("走勢"),
    STOCK_FIVE_STOCK("五檔"),
    STOCK_WEEK("週K"),
    STOCK_MONTH_REVENUE("月營收"),
    STOCK_PROFIT_RATE("獲利率"),
    STOCK_EARNINGS_PER_SHARE("每股盈餘"),
    STOCK_OPERATING_PER_SHARE("每股營業利益"),
    STOCK_FORUM("討論區"),

    FREE_TRIAL_END("點擊試用時間到期恢復試用版彈窗"),

    //更多頁
    OTHER_UPGRADE("更多頁_升級成專業版"),

    //vip相關
    VIP_ARTICLE("VIP文章"),
    VIP_VIDEO("VIP影音"),

    //選股頁
    FILTER_BEAR_CONDITION_26(FilterCondition.CONDITION_26.eventText),
    FILTER_BEAR_CONDITION_37(FilterCondition.CONDITION_37.eventText),
    FILTER_BEAR_CONDITION_28(FilterCondition.CONDITION_28.eventText),
    FILTER_BEAR_CONDITION_30(FilterCondition.CONDITION_30.eventText),
    FILTER_BEAR_CONDITION_38(FilterCondition.CONDITION_38.eventText),
    FILTER_BEAR_CONDITION_39(FilterCondition.CONDITION_39.eventText),
    FILTER_BEAR_CONDITION_40(FilterCondition.CONDITION_40.eventText),
    FILTER_BEAR_CONDITION_100(FilterCondition.CONDITION_100.eventText),
    FILTER_BEAR_CONDITION_103(FilterCondition.CONDITION_103.eventText),
    FILTER_BEAR_CONDITION_120(FilterCondition.CONDITION_120.eventText),

    SORT("排序"),
    REVERSE("反轉"),
    COMMUNITY("社群");

    companion object {
        /**
         * Built once from all entries and keyed by value; associateBy keeps the last entry when
         * two share a value, so a duplicate text would hide the earlier entry.
         */
        private val map = ClickPurchasePageEventEnum.values().associateBy(ClickPurchasePageEventEnum::value)
        /**
         * getValue throws NoSuchElementException when no entry has this text.
         */
        fun fromString(btnText: String): ClickPurchasePageEventEnum = map.getValue(btnText)
        /**
         * Same lookup keyed by eventText: CONDITION_25 yields FILTER_BEAR_CONDITION_25, while a
         * condition with no entry here throws.
         */
        fun fromCondition(condition: FilterCondition): ClickPurchasePageEventEnum = map.getValue(condition.eventText)
    }

    /**
     * A getter, so each read creates and logs a new event.
     */
    val event: Event get() {
        return ClickPurchasePageEvent(value)
    }
}
