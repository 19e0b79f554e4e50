/*
 * Turns epoch milliseconds into a Calendar in the default time zone.
 */
package com.privovio.ext

import java.util.Calendar

fun Long.toCalendar(): Calendar =
    Calendar.getInstance().apply {
        timeInMillis = this@toCalendar
    }
