/*
 * Lists group monitor page actions. Each read of event creates a new GroupPageEvent, which logs as
 * it is built.
 */
package com.privovio.model.flurryevent

import com.privovio.android_analytics.Event

enum class GroupPageEventEnum(val value: String) {
    GO_TO_SEARCH("前往搜尋頁"),
    BULL_DEFAULT("多方族群_預"),
    BULL("多方族群"),
    BEAR1("空方族群"),
    GROUP_LIST("前往族群清單頁"),
    GO_TO_STOCK("前往個股頁"),
    SORT("排序"),
    GO_TO_FILTER_IMAGE("前往篩選頁_漏斗"),
    GO_TO_FILTER_TEXT("前往篩選頁_橫條");

    val event: Event
        get() {
            return GroupPageEvent(value)
        }
}
