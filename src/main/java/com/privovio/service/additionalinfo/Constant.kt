package com.privovio.service.additionalinfo

/**
 * 常數統一放置在這
 */
object Constant {

    /**
     * App id
     */
    const val APP_ID = 17

    /**
     * 正式環境 Http Request
     */
    const val OFFICIAL_HTTP_URL: String = "https://api.stockapp.example/"

    /**
     * 正式環境 websocket Http Request
     */
    const val OFFICIAL_WEB_SOCKET_HTTP_URL: String = "https://api.stockapp.example/"

    /**
     * 正式環境 WSPort
     */
    const val OFFICIAL_WEB_SOCKET_URL: String = "wss://www.stockapp.example:8096"

    /**
     * 測試環境 Http Request
     */
    const val TEST_HTTP_URL: String = "http://outpost.stockapp-test.example/"

    /**
     * 測試環境 websocket Http Request
     */
    const val TEST_WEB_SOCKET_HTTP_URL: String = "http://outpost.stockapp-test.example/"

    /**
     * 測試環境 WSPort 8100
     */
    const val TEST_WEB_SOCKET_URL_8100: String = "ws://outpost.stockapp-test.example:8100"

    /**
     * 測試環境 WSPort 8101
     */
    const val TEST_WEB_SOCKET_URL_8101: String = "ws://outpost.stockapp-test.example:8101"

    /**
     * 正式環境 Http Request
     */
    const val OFFICIAL_V2_HTTP_URL: String = "https://mobile.stockapp.example/"

    /**
     * 正式環境 websocket Http Request
     */
    const val OFFICIAL_V2_WEB_SOCKET_HTTP_URL: String = "https://mobile.stockapp.example/"

    /**
     * 正式環境 Web Socket網址
     * 使用時要再接上對應的Port
     */
    const val OFFICIAL_V2_WEB_SOCKET_URL: String = "wss://www.stockapp.example:"
}
