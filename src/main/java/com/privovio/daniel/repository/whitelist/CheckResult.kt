/*
 * Outcomes a whitelist checker chain can return for a posting request.
 */
package com.privovio.daniel.repository.whitelist

enum class CheckResult {
    /**
     * 通行
     */
    ACCESS_TO_POST,
    /**
     * 需要綁定手機號碼
     */
    NEED_TO_BIND_CELLPHONE,
    /**
     * 訪客
     */
    GUEST
}
