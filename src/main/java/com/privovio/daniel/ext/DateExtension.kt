package com.privovio.daniel.ext

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The date written in pattern (SimpleDateFormat letters, e.g. "yyyy/MM/dd"); an empty string
 * when there is no date.
 */
fun Date?.formatString(pattern: String): String =
    this?.let { SimpleDateFormat(pattern, Locale.getDefault()).format(it) } ?: ""
