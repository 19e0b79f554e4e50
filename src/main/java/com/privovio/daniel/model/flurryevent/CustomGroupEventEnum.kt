/*
 * Fixed action texts for the custom stock group page; each read of event builds a new
 * CustomGroupEvent, so each read logs once.
 */
package com.privovio.daniel.model.flurryevent

import com.privovio.daniel.utils.Event

enum class CustomGroupEventEnum(val value: String) {
    EDIT("點擊編輯自選股"),
    DELECT("刪除自選股成功"),
    MOVE("移動自選股排序"),
    EDIT_NAME("修改自選股名稱成功"),
    PRICE("自選股_價量分類"),
    REVENUE("自選股_營業狀況"),
    MA("自選股_均線糾結"),
    GO_TO_SELECT("前往個股"),
    PRICE_DEFAULT("自選股_價量分類_預設"),
    SORT("排序");

    val event: Event get() {
        return CustomGroupEvent(value)
    }
}
