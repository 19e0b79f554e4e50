package com.privovio.daniel.moduleview.doublerecyclerview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View

/**
 * The shadow along the right edge of the fixed title column of a double recycler view: a strip
 * that fades from a light shade at its left side to transparent, so the scrolling columns seem to
 * pass under the title column.
 */
class RightShadowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    init {
        background = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(Color.argb(0x40, 0, 0, 0), Color.TRANSPARENT)
        )
    }
}
