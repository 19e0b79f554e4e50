/*
 * Holds three text labels, each paired with a color, and every color defaults to white.
 */
package com.privovio.daniel.model.dayk

import android.graphics.Color

data class SubChartDisplayInfo(
    val text0: String = "",
    val text1: String = "",
    val text2: String = "",
    val color0: Int = Color.WHITE,
    val color1: Int = Color.WHITE,
    val color2: Int = Color.WHITE
)
