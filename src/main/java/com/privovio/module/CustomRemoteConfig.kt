/*
 * Reads values from Firebase Remote Config and turns them into app types. The email domain list is
 * parsed from a JSON string array, and a missing or unparseable value gives an empty list.
 */
package com.privovio.module

import com.privovio.module.remoteconfig.EmailDomainWhiteList
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object CustomRemoteConfig {

    fun getEmailDomainWhiteList() : EmailDomainWhiteList {
        return configOf {
            val json = it.getString("emailAdblock")
            // Gson returns null for an empty string, and orEmpty turns that into an empty list.
            val list = Gson().fromJson<List<String>?>(json, object : TypeToken<List<String>>() {}.type).orEmpty()
            if (list.isEmpty()) {
                EmailDomainWhiteList(emptyList())
            } else {
                EmailDomainWhiteList(list)
            }
        }
    }

    /**
     * Runs the block against the shared Remote Config instance.
     */
    private inline fun <T> configOf(block: (remoteConfig: FirebaseRemoteConfig) -> T) : T {
        val config = FirebaseRemoteConfig.getInstance()
        return block(config)
    }
}
