/*
 * Lists actions whose value strings become the "action" parameter of an OtherPageEvent.
 */
package com.privovio.model.flurryevent

import com.privovio.android_analytics.Event

enum class OtherPageEventEnum(val value: String) {
    LOG_OUT("登出"),
    ALREADY_UPGRADE("已是專業版"),
    SHARE("分享給好友"),
    SCHOOL("艾倫小學堂"),
    ADVISE("給我們建議"),
    CLUB("艾倫秘密社團"),
    LINE("艾倫的Line"),
    SCORE("APP評分"),
    SCREEN_LIGHT("螢幕恆亮"),
    DREAM_PLAYER("艾倫追夢玩家"),
    MEMBER_CENTER("會員中心"),
    UPGRADE("升級成專業版")
    ;
    /**
     * A new OtherPageEvent is built on every read, so each caller gets its own event instance.
     */
    val event: Event
            get() = OtherPageEvent(value)
}
