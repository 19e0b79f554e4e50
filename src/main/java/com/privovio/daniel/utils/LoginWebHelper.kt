/*
 * Wraps a page URL in a token login address whenever an access token is available.
 */
package com.privovio.daniel.utils

import com.privovio.daniel.service.UserService

object LoginWebHelper {

    /**
     * 取得可登入網頁的url
     * @param url 登入網頁的網址
     * @return url 可登入網頁網址，取不到 token 時回傳原網址
     */
    suspend fun tryGetLoginUrl(url: String?): String? {
        if (url == null) return null
        var resultUrl: String? = url
        // Only '&' is escaped to %26, so the target's own query separators don't split the outer
        // query; with no token the original URL comes back.
        UserService.getInstance().getAccessToken()?.let { token ->
            resultUrl =
                "https://www.login-site.example/datasite/Ashx/AccessTokenLogin/AccessTokenLogin.ashx?action=login&accesstoken=$token&redirect=${url.replace("&", "%26")}"
        }
        return resultUrl
    }
}
