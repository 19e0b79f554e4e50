/*
 * An edit text that, when any of its style fields is non-zero, replaces its background with a
 * rounded rectangle. The fill, stroke and corner radius come from those fields, and the background
 * is set just before the text is drawn.
 */
package com.privovio.daniel.module.customViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

class RadiusEditText : AppCompatEditText {
    private var fRadiusBackgroundColor = 0
    private var fBorderRadius = 0
    private var fBorderWidth = 0
    private var fBorderColor = 0
    private val fDrawable =
        GradientDrawable()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onDraw(canvas: Canvas) {
        // If all four fields are 0, the existing background is left alone. Otherwise the single
        // fDrawable instance is updated and reassigned as the background on every draw.
        if (fRadiusBackgroundColor != 0 || fBorderRadius != 0 || fBorderWidth != 0 || fBorderColor != 0) {
            fDrawable.shape = GradientDrawable.RECTANGLE
            fDrawable.setColor(fRadiusBackgroundColor)
            fDrawable.setStroke(fBorderWidth, fBorderColor)
            fDrawable.cornerRadius = fBorderRadius.toFloat()
            background = fDrawable
        }
        super.onDraw(canvas)
    }
}
