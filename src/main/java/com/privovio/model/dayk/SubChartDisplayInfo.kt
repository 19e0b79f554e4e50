/*
 * Holds three label texts with matching colors; the texts default to empty and the colors to
 * white.
 */
package com.privovio.model.dayk

import android.graphics.Color

data class SubChartDisplayInfo(
    val text0: String = "",
    val text1: String = "",
    val text2: String = "",
    val color0: Int = Color.WHITE,
    val color1: Int = Color.WHITE,
    val color2: Int = Color.WHITE
)
