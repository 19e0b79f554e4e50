/*
 * Lists the subscription topics, pairing each action string with a numeric channelId. Every
 * constant overrides the abstract channelId with the number that ends its action string, e.g. TECH
 * has "UpdateInstant_60" and 60.
 */
package com.privovio.daniel.model.websocket

// 訂閱主題列舉
enum class WebSocketSubscribeChannelEnum(val action: String){
    PRICE_BULL("UpdateInstant_3"){
        override val channelId: Int get() = 3
    },

    PRICE_BEAR("UpdateInstant_4"){
        override val channelId: Int get() = 4
    },

    RANK_BULL("UpdateInstant_5"){
        override val channelId: Int get() = 5
    },

    RANK_BEAR("UpdateInstant_6"){
        override val channelId: Int get() = 6
    },

    GROUP_BULL("UpdateInstant_21") {
        override val channelId: Int get() = 21
    },
    GROUP_BEAR("UpdateInstant_22") {
        override val channelId: Int get() = 22
    },
    /**
     * This is the only constant whose action uses the UpdateSignal prefix instead of
     * UpdateInstant.
     */
    UPDATE_SIGNAL("UpdateSignal_17") {
        override val channelId: Int get() = 17
    },
    TECH("UpdateInstant_60") {
        override val channelId: Int get() = 60
    },
    BUSINESS("UpdateInstant_9") {
        override val channelId: Int get() = 9
    },
    CHIPS("UpdateInstant_61") {
        override val channelId: Int get() = 61
    },
    MA_MIX("UpdateInstant_7") {
        override val channelId: Int get() = 7
    };


    /**
     * Each constant must supply this value, so adding a topic without one will not compile.
     */
    abstract val channelId: Int
}
