/*
 * Read-only user facts handed unchanged to every checker in the chain; each checker reads only the
 * fields it needs.
 */
package com.privovio.daniel.repository.whitelist

/**
 * 檢查所擔負的角色
 */
interface CheckWhiteListUserInfo {

    /**
     * 查看remote config的白名單
     */
    val remoteConfigWhiteList: List<String>

    /**
     * 是否為訪客
     */
    val isGuest: Boolean

    val userAccount: String

    /**
     * 登入者有開通者才有通行證
     */
    val hasPaid: Boolean

    /**
     * 登入者有綁定者才有通行證
     */
    val hasBindCellphone: Boolean
}
