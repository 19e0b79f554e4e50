package com.privovio.daniel.utils

import java.net.URI

object URLValidator {
    private val SCHEMES = setOf("http", "https", "ws", "wss")

    /**
     * True for an absolute http(s) or ws(s) address with a host; false for anything else,
     * including an empty string.
     */
    fun isURL(text: String): Boolean {
        val uri = runCatching { URI(text.trim()) }.getOrNull() ?: return false
        return uri.scheme?.lowercase() in SCHEMES && !uri.host.isNullOrEmpty()
    }
}
