package com.privovio.android_backend.service

/**
 * Exception from server
 *
 * @property code Error code
 * @property message Error message
 */
data class ServerException(val code: Int, override val message: String) : Exception()
