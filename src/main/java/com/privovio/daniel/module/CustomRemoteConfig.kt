/*
 * Reads the "emailAdblock" value from Firebase Remote Config, parses it with Gson as a JSON array
 * of strings and returns it as an EmailDomainWhiteList; configOf only passes the
 * FirebaseRemoteConfig instance to the given block.
 */
package com.privovio.daniel.module

import com.privovio.daniel.module.remoteconfig.EmailDomainWhiteList
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object CustomRemoteConfig {

    /**
     * 取得免廣告Email白名單
     */
    fun getEmailDomainWhiteList(): EmailDomainWhiteList = configOf { remoteConfig ->
        val jsonString: String = remoteConfig.getString("emailAdblock")
        val list = Gson().fromJson<List<String>>(
            jsonString,
            object : TypeToken<List<String?>?>() {}.type
        )
        // A null or empty parse result becomes an empty domain list, so callers never receive a
        // null list.
        if (list.isNullOrEmpty()) {
            EmailDomainWhiteList(
                domain = emptyList()
            )
        } else {
            EmailDomainWhiteList(
                domain = list
            )
        }
    }

    private inline fun <T> configOf(block: (FirebaseRemoteConfig) -> T): T {
        return FirebaseRemoteConfig.getInstance().let { block(it) }
    }
}
