/*
 * Draws the view's drawable clipped to a circle, with an optional filled placeholder circle and an
 * outline ring. onDraw turns whatever drawable is set into a mutable ARGB_8888 bitmap, passes it
 * to getCroppedBitmap for scaling and circular masking, then paints the ring on top. The centerX,
 * centerY and radius getters come from the current view size and fBorderWidth, and the
 * placeholder, mask and ring all use them, so the three line up.
 */
package com.privovio.daniel.module.customViews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import kotlin.math.roundToInt

class CircleImageView : AppCompatImageView {
    private val fPaint = Paint()
    /**
     * Border width is in pixels and border colour is an ARGB int. A width of 0 skips the ring, and
     * Color.TRANSPARENT (0) skips both the ring and the placeholder.
     */
    private var fBorderWidth = 0
    private var fBorderColor = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // Creating a bitmap with a zero dimension throws, so nothing is drawn before layout.
        if (width == 0 || height == 0) {
            return
        }
        val cdrawable: Drawable? = drawable
        if (cdrawable != null) {
            val bitmap: Bitmap
            // On API 21+ any drawable other than a BitmapDrawable (a vector, colour, shape or
            // layer) is rendered into a view-sized ARGB_8888 bitmap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && cdrawable !is BitmapDrawable) {
                bitmap =
                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val vectorCanvas = Canvas(bitmap)
                cdrawable.draw(vectorCanvas)
            } else {
                // Below API 21 the drawable must be a BitmapDrawable, or this cast throws.
                bitmap = (cdrawable as BitmapDrawable).bitmap
            }
            val copy = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            canvas.drawBitmap(getCroppedBitmap(copy), 0f, 0f, null)
        } else {
            if (fBorderColor != Color.TRANSPARENT) {
                fPaint.color = fBorderColor
                fPaint.style = Paint.Style.FILL
                canvas.drawCircle(
                    centerX,
                    centerY,
                    radius,
                    fPaint
                )
            }
        }
        // The stroke is centred on the radius. With width 100 and border 4 the radius is 48, so
        // the ring covers 46 to 50 and stays inside the view.
        if (fBorderWidth > 0) {
            if (fBorderColor != Color.TRANSPARENT) {
                fPaint.color = fBorderColor
                fPaint.strokeWidth = fBorderWidth.toFloat()
                fPaint.style = Paint.Style.STROKE
                canvas.drawCircle(
                    centerX,
                    centerY,
                    radius,
                    fPaint
                )
            }
        }
    }

    /**
     * 將原圖依比例縮放圖片
     * @param bmp -> 原圖
     * @return bitmap -> 結果圖
     */
    private fun getCroppedBitmap(bmp: Bitmap): Bitmap {
        val output: Bitmap
        val sbmp: Bitmap
        // CENTER_CROP scales by the larger ratio so the bitmap covers the view. A 200x50 bitmap in
        // a 100x100 view gets factor max(0.5, 2) = 2 and becomes 400x100.
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            val di = Math.max(
                width.toFloat() / bmp.width.toFloat(),
                height.toFloat() / bmp.height.toFloat()
            )
            val wis = (bmp.width * di).roundToInt()
            val his = (bmp.height * di).roundToInt()
            sbmp = Bitmap.createScaledBitmap(bmp, wis, his, false)
        } else if (bmp.width != width || bmp.height != width) {
            // Other scale types stretch the bitmap to a square of the view's width.
            sbmp = Bitmap.createScaledBitmap(bmp, width, width, false)
        } else {
            sbmp = bmp
        }

        // output takes the scaled bitmap's size, not the view's, and everything outside the circle
        // stays transparent.
        output = Bitmap.createBitmap(sbmp.width, sbmp.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)


        val paint = Paint()
        paint.isAntiAlias = true
        paint.isFilterBitmap = true


        // The circle is the destination mask. With SRC_IN, the bitmap drawn next keeps only the
        // pixels that fall inside it.
        canvas.drawCircle(
            centerX,
            centerY,
            radius,
            paint
        )
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        val isCrop = scaleType == ImageView.ScaleType.CENTER_CROP
        // Centring offsets for the crop case: in the 400x100 example dx = (100 - 400) / 2 = -150
        // and dy = 0. The circle at x 0..100 therefore samples bitmap columns 150..250, the
        // middle.
        val dx = if (isCrop) (width - sbmp.width) / 2f else 0f
        val dy = if (isCrop) (height - sbmp.height) / 2f else 0f
        canvas.drawBitmap(sbmp, dx, dy, paint)


        return output
    }

    private val centerX: Float
        get() = width / 2.toFloat()

    private val centerY: Float
        get() = height / 2.toFloat()


    /**
     * The radius uses only the width, so in a view shorter than it is wide the circle can run past
     * the top and bottom.
     */
    private val radius: Float
        get() = (width - fBorderWidth) / 2.toFloat()
}
