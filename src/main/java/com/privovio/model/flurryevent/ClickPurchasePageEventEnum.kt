/*
 * Lists the sources that can lead to the purchase page, each with the text sent as the event
 * value. Each read of event builds a new ClickPurchasePageEvent, and the companion maps a text
 * back to its constant.
 */
package com.privovio.model.flurryevent

import com.privovio.android_analytics.Event
import com.privovio.model.variable.FilterCondition

enum class ClickPurchasePageEventEnum(val value: String) {
    SELECTED_COMM_KEY("標的_鎖頭"),
    /**
     * Filter constants reuse FilterCondition's eventText so that fromCondition can find them by
     * that same text.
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

    // 點擊試用時間到期恢復試用版彈窗
    FREE_TRIAL_END("點擊試用時間到期恢復試用版彈窗"),

    OTHER_UPGRADE("更多頁_升級成專業版"),

    // VIP文章/影音
    VIP_ARTICLE("VIP文章"),
    VIP_VIDEO("VIP影音"),

    /**
     * These filter constants come after the others, so they appear later in values() and are added
     * to the lookup map later.
     */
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


    val event: Event
        get() {
            return ClickPurchasePageEvent(value)
        }

    companion object {
        /**
         * Built once from values(). If two constants shared a value, associateBy would keep the
         * later one.
         */
        private val map = values().associateBy(ClickPurchasePageEventEnum::value)

        /**
         * Exact text lookup; for example, "自選" gives STOCK_ADD_CUSTOM. Text with no matching
         * constant makes getValue throw NoSuchElementException.
         */
        fun fromString(btnText: String) = map.getValue(btnText)

        /**
         * Any FilterCondition whose eventText has no matching constant here throws the same way,
         * so a new condition needs its own constant.
         */
        fun fromCondition(condition: FilterCondition) = map.getValue(condition.eventText)
    }
}
