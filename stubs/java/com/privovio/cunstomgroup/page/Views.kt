/*
 * Stand-in written for this project (stubs/): small helpers the custom-group screens use to build
 * their plain views in code and apply the style resource ids they are given (0 = leave as is).
 */
package com.privovio.cunstomgroup.page

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

internal fun <T : View> T.backgroundRes(resId: Int) = apply { if (resId != 0) setBackgroundResource(resId) }

internal fun <T : TextView> T.textColorRes(resId: Int) = apply {
    if (resId != 0) setTextColor(ContextCompat.getColor(context, resId))
}

internal fun Context.column() = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }

internal fun Context.row() = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }

internal fun Context.button(text: String, onClick: () -> Unit) =
    Button(this).apply { this.text = text; setOnClickListener { onClick() } }

internal fun Context.label(text: String, onClick: (() -> Unit)? = null) = TextView(this).apply {
    this.text = text
    textSize = 16f
    setPadding(24, 24, 24, 24)
    onClick?.let { setOnClickListener { it() } }
}

/** Lets a view take the rest of a row. */
internal fun <T : View> T.weighted() = apply {
    layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
}
