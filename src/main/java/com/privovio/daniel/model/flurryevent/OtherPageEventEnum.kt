/*
 * Labels the actions on the more page; reading event wraps a constant's label in a new
 * OtherPageEvent, whose name never varies.
 */
package com.privovio.daniel.model.flurryevent

import com.privovio.daniel.utils.Event

enum class OtherPageEventEnum(val value: String) {
    LOG_OUT("登出"),
    ALREADY_UPGRADE("已是專業版"),
    SHARE("分享給好友"),
    SCHOOL("丹尼爾小學堂"),
    SERVICE("線上客服"),
    CLUB("丹尼爾秘密社團"),
    LINE("丹尼爾的Line"),
    SCORE("APP評分"),
    SCREEN_LIGHT("螢幕恆亮"),
    DREAM_PLAYER("丹尼爾追夢玩家"),
    MEMBER_CENTER("會員中心"),
    UPGRADE("升級成專業版");


    val event: Event get() {
        return OtherPageEvent(this.value)
    }
}
