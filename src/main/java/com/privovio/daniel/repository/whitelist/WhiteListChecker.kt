package com.privovio.daniel.repository.whitelist

/**
 * 用來執行檢查是否允許發文
 */
abstract class WhiteListChecker {
    /**
     * 下一個檢查者
     */
    var nextChecker: WhiteListChecker? = null

    /**
     * 開始執行檢查
     * @param whiteListUser 用戶資訊
     */
    abstract suspend fun checkAllowPost(whiteListUser: CheckWhiteListUserInfo): CheckResult
}
