/*
 * Stand-in written for this project: number parsing for the generated parsers (null when the cell
 * is empty or not a number).
 */
package com.privovio.data_additionalinformation.util

object PrimitiveParser {
    fun parseIntOrNull(value: String?): Int? = value?.trim()?.toIntOrNull() ?: parseDoubleOrNull(value)?.toInt()
    fun parseLongOrNull(value: String?): Long? = value?.trim()?.toLongOrNull() ?: parseDoubleOrNull(value)?.toLong()
    fun parseDoubleOrNull(value: String?): Double? = value?.trim()?.toDoubleOrNull()
}
