package com.privovio.module.remoteconfig

/**
 * Wraps a list of email domain strings as one value.
 */
data class EmailDomainWhiteList(val domain: List<String>)
