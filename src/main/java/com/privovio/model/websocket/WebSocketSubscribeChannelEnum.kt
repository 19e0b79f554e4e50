/*
 * Lists the WebSocket channels that can be subscribed to, pairing each action string with a
 * numeric channel id that every constant supplies by overriding the abstract channelId property.
 */
package com.privovio.model.websocket

/**
 * WebSocket訂閱的頻道列舉
 *
 *(PRICE_BULL(3), PRICE_BEAR(4): 及時價格訊息; RANK_BULL(5), RANK_BEAR(6): 名次訊息)
 */
enum class WebSocketSubscribeChannelEnum(
    val action: String
) {
    PRICE_BULL("UpdateInstant_3") {
        override val channelId: Int
            get() = 3
    },
    PRICE_BEAR("UpdateInstant_4") {
        override val channelId: Int
            get() = 4
    },
    RANK_BULL("UpdateInstant_5") {
        override val channelId: Int
            get() = 5
    },
    RANK_BEAR("UpdateInstant_6") {
        override val channelId: Int
            get() = 6
    },
    GROUP_BULL("UpdateInstant_21") {
        override val channelId: Int
            get() = 21
    },
    GROUP_BEAR("UpdateInstant_22") {
        override val channelId: Int
            get() = 22
    },
    /**
     * Only this constant uses the UpdateSignal prefix in its action; all the others use
     * UpdateInstant.
     */
    UPDATE_SIGNAL("UpdateSignal_17") {
        override val channelId: Int
            get() = 17
    },
    TECH("UpdateInstant_60") {
        override val channelId: Int
            get() = 60
    };

    /**
     * Each constant's id equals the numeric suffix of its action string, e.g. TECH has id 60 and
     * action UpdateInstant_60, so both must be kept in step when a constant is added or changed.
     */
    abstract val channelId: Int
}
