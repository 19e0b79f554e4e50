/*
 * Gives segment tabs a shared look: single-line, centred, white 12sp text. Zero-width LinearLayout
 * params with weight 1 give every tab an equal share of the row.
 */
package com.privovio.daniel.module.segment

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

open class BaseTextView(context: Context) : AppCompatTextView(context) {
    init {
        styleSetting()
    }

    private fun styleSetting() {
        textSize = 12f
        setTextColor(Color.WHITE)
        maxLines = 1
        layoutParams = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1f
        )
        gravity = Gravity.CENTER
        setPadding(20, 10, 20, 10)
    }
}
