/*
 * A text view that draws a rounded-rectangle background built from its colour, radius and stroke
 * fields, rebuilding it on each draw. The two setters store a colour and call invalidate, so the
 * next onDraw applies it.
 */
package com.privovio.daniel.module.customViews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView

class RadiusTextView : AppCompatTextView {
    private var fRadiusBackgroundColor = 0
    private var fBorderRadius = 0
    private var fBorderWidth = 0
    private var fBorderColor = 0
    private val fDrawable = GradientDrawable()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onDraw(canvas: Canvas) {
        // If every field is 0 the view keeps its own background. Any non-zero value switches the
        // background to fDrawable, rebuilt from all four fields.
        if (fRadiusBackgroundColor != 0 || fBorderRadius != 0 || fBorderWidth != 0 || fBorderColor != 0) {
            fDrawable.shape = GradientDrawable.RECTANGLE
            fDrawable.setColor(fRadiusBackgroundColor)
            fDrawable.setStroke(fBorderWidth, fBorderColor)
            fDrawable.cornerRadius = fBorderRadius.toFloat()
            background = fDrawable
        }
        super.onDraw(canvas)
    }

    @SuppressLint("ResourceType")
    fun setBorderColor(@ColorInt color: Int) {
        // color is a packed ARGB int, so Color.TRANSPARENT equals 0 and counts as unset in the
        // onDraw check.
        fBorderColor = color
        invalidate()
    }

    @SuppressLint("ResourceType")
    fun setCustomBackgroundColor(@ColorInt color: Int) {
        fRadiusBackgroundColor = color
        invalidate()
    }
}
