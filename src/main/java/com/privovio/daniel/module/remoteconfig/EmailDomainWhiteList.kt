/*
 * Holds a list of email domains; @Keep preserves its name from shrinkers.
 */
package com.privovio.daniel.module.remoteconfig

import androidx.annotation.Keep

@Keep
data class EmailDomainWhiteList(
    val domain: List<String>
)
