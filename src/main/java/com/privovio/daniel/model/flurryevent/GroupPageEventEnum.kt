/*
 * Fixed action texts for the group monitor page; each read of event builds a new GroupPageEvent,
 * so each read logs once.
 */
package com.privovio.daniel.model.flurryevent

import com.privovio.daniel.utils.Event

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

    val event: Event get() {
        return GroupPageEvent(value)
    }
}
