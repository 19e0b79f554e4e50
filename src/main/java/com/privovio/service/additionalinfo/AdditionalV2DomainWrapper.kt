package com.privovio.service.additionalinfo

/**
 * 統整全域網址
 */
class AdditionalV2DomainWrapper {
    /**
     * Each wrapper reads this port when it is constructed. Changing it later leaves existing
     * wrappers' wsUrl unchanged.
     */
    companion object {
        /**
         * websocket 使用的 Port
         */
        var portForWsUrl: String = "8094"
    }
    /**
     * http 網址
     */
    var url = Constant.OFFICIAL_V2_HTTP_URL

    /**
     * websocket 網址
     */
    var wsUrl = "${Constant.OFFICIAL_V2_WEB_SOCKET_URL}$portForWsUrl"


    /**
     * 取得websocket http 網址
     */
    var wsHttpUrl = Constant.OFFICIAL_V2_WEB_SOCKET_HTTP_URL
}
