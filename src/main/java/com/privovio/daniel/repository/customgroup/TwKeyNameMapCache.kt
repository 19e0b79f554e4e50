/*
 * Pairs a map of StockKeyName entries with an expiry instant that defaults to
 * VALID_TIME_RANGE_MINUTE (twenty) minutes after construction, and reports whether the current
 * time has passed that instant.
 */
package com.privovio.daniel.repository.customgroup

import com.privovio.cunstomgroup.model.stockkeyanme.StockKeyName
import java.util.Calendar
import java.util.Locale

internal data class TwKeyNameMapCache(
    val value: Map<String, StockKeyName> = mapOf(),
    val expiredTime: Long = Calendar.getInstance(Locale.TAIWAN).apply {
        add(Calendar.MINUTE, VALID_TIME_RANGE_MINUTE)
    }.timeInMillis,

    ) {
    // Because it is built in the class body, copy() with a new expiredTime rebuilds it from that
    // new value.
    private val expiredCalendar: Calendar =
        Calendar.getInstance(Locale.TAIWAN).apply { timeInMillis = expiredTime }

    // Uses a strict after(), so at exactly expiredTime the cache still counts as valid.
    fun isExpired(): Boolean = Calendar.getInstance(Locale.TAIWAN).after(expiredCalendar)

    companion object {
        const val VALID_TIME_RANGE_MINUTE = 20
    }
}
