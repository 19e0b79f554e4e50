/*
 * Gives an EditText a rounded, bordered background built from four styleable attributes. The
 * constructors that take attributes read them once through initial. On each draw where any of the
 * four values is nonzero, onDraw reconfigures the one GradientDrawable and sets it as the
 * background before the normal drawing runs. The context-only constructor never reads attributes,
 * so the view keeps its default background.
 */
package com.privovio.module.customViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import com.privovio.apptemplate.R

//設定圓角
class RadiusEditText : AppCompatEditText {

    private var fBorderWidth = 0// 邊框粗細
    private var fBorderRadius = 0// 圓角弧度
    private var fBorderColor = 0 // 邊框顏色
    private var fRadiusBackgroundColor = 0 // 背景顏色
    private val fDrawable: GradientDrawable = GradientDrawable()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initial(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initial(attrs)
    }

    private fun initial(attrs: AttributeSet) {
        // The indices below are positions in the CustomStyle styleable, and each value falls back
        // to 0 when its attribute is absent.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomStyle)

        fBorderWidth = typedArray.getDimensionPixelSize(3, 0)
        fBorderColor = typedArray.getColor(1, 0)
        fBorderRadius = typedArray.getDimensionPixelSize(2, 0)
        fRadiusBackgroundColor =
            typedArray.getColor(0, 0)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // All four at 0 means nothing was configured, so the existing background is left alone.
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
