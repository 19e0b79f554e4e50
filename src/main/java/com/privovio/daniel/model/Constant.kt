/*
 * Holds the module-internal constants: REST and websocket server addresses, client and app
 * identifiers, external help, course, video, community and member page links, and the product,
 * service and note identifiers.
 */
package com.privovio.daniel.model

object Constant {
    /**
     * Const values are inlined at each use when compiled, so changing one means rebuilding every
     * user.
     */
    internal const val DOMAIN_SERVER_URL = "https://mobile.finance.example/"

    internal const val WEBSOCKET_SERVER_URL = "wss://www.finance.example:8097"

    internal const val CLIENT_ID = "YOUR_CLIENT_ID"
    internal const val APP_ID = 17

    internal const val CUSTOM_SERVICE_LINE = "https://line.me/R/ti/p/%40example"
    internal const val SCHOOL = "https://www.finance.example/learn/course/teacher"
    internal const val DREAM_PLAYER = "https://video.example/product.do?id=00000000000000000000"

    internal const val PRODUCT_SERVICE_NAME = "AdditionInformationRevisit"
    internal const val PRODUCT_ID = "premium_onemonth_vip"
    internal const val NOTE_TAG = "66624"

    internal const val FB_LINK = "https://www.facebook.com/groups/000000000000000/"
    internal const val MEMBER_CENTER_LINK = "https://www.finance.example/member/"

}
