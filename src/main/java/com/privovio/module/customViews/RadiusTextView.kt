package com.privovio.module.customViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.privovio.apptemplate.R

//客製化Radius的TextView
class RadiusTextView : AppCompatTextView {

    private var fBorderWidth = 0// 邊框粗細
    private var fBorderRadius = 0// 圓角弧度
    private var fBorderColor = 0 // 邊框顏色
    private var fRadiusBackgroundColor = 0 // 背景顏色
    private val fDrawable: GradientDrawable = GradientDrawable()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initial(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initial(attrs)
    }

    private fun initial(attrs: AttributeSet) {
        // The styleable indices are read as positions in CustomStyle, and a missing attribute
        // yields 0.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomStyle)

        fBorderWidth = typedArray.getDimensionPixelSize(3, 0)
        fBorderColor = typedArray.getColor(1, 0)
        fBorderRadius = typedArray.getDimensionPixelSize(2, 0)
        fRadiusBackgroundColor = typedArray.getColor(0, 0)

        typedArray.recycle()
    }

    fun setCustomBackgroundColor(color: Int) {
        fRadiusBackgroundColor = color
        // Forces a redraw so onDraw applies the new fill color.
        invalidate()
    }

    fun setBorderColor(color: Int) {
        fBorderColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // For example, a width of 2 px and a radius of 8 px give a 2 px stroke in fBorderColor
        // around a rectangle with 8 px corners.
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
