// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * The chart's content rectangle and its touch matrix. The touch matrix only scales and moves along x:
 * a scale of s shows 1/s of the x range, and the translation (pixels, at most 0) moves the view right.
 */
public class ViewPortHandler {
    protected final Matrix mMatrixTouch = new Matrix();
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth, mChartHeight;
    private float mMinScaleX = 1f, mMaxScaleX = Float.MAX_VALUE;
    private final float[] mValues = new float[9];

    public void setChartDimens(float width, float height) {
        float l = offsetLeft(), t = offsetTop(), r = offsetRight(), b = offsetBottom();
        mChartWidth = width; mChartHeight = height;
        restrainViewPort(l, t, r, b);
    }
    public void restrainViewPort(float left, float top, float right, float bottom) {
        mContentRect.set(left, top, Math.max(left, mChartWidth - right), Math.max(top, mChartHeight - bottom));
    }
    public boolean hasChartDimens() { return mChartWidth > 0 && mChartHeight > 0; }
    public float offsetLeft() { return mContentRect.left; }
    public float offsetRight() { return mChartWidth - mContentRect.right; }
    public float offsetTop() { return mContentRect.top; }
    public float offsetBottom() { return mChartHeight - mContentRect.bottom; }
    public float contentLeft() { return mContentRect.left; }
    public float contentRight() { return mContentRect.right; }
    public float contentTop() { return mContentRect.top; }
    public float contentBottom() { return mContentRect.bottom; }
    public float contentWidth() { return mContentRect.width(); }
    public float contentHeight() { return mContentRect.height(); }
    public RectF getContentRect() { return mContentRect; }
    public float getChartWidth() { return mChartWidth; }
    public float getChartHeight() { return mChartHeight; }

    public Matrix getMatrixTouch() { return mMatrixTouch; }
    public float getScaleX() { mMatrixTouch.getValues(mValues); return mValues[Matrix.MSCALE_X]; }
    public float getTransX() { mMatrixTouch.getValues(mValues); return mValues[Matrix.MTRANS_X]; }

    /** Takes the new touch matrix, keeps it within the scale limits and the content, and redraws the chart if asked. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        if (newMatrix != mMatrixTouch) mMatrixTouch.set(newMatrix);
        limitTransAndScale();
        if (invalidate && chart != null) chart.invalidate();
        return mMatrixTouch;
    }
    public void setScaleAndTrans(float scaleX, float transX) {
        mMatrixTouch.getValues(mValues);
        mValues[Matrix.MSCALE_X] = scaleX;
        mValues[Matrix.MTRANS_X] = transX;
        mMatrixTouch.setValues(mValues);
        limitTransAndScale();
    }
    private void limitTransAndScale() {
        mMatrixTouch.getValues(mValues);
        float scale = Math.max(mMinScaleX, Math.min(mMaxScaleX, mValues[Matrix.MSCALE_X]));
        float maxMove = contentWidth() * (scale - 1f);
        mValues[Matrix.MSCALE_X] = scale;
        mValues[Matrix.MTRANS_X] = Math.min(0f, Math.max(-maxMove, mValues[Matrix.MTRANS_X]));
        mValues[Matrix.MSCALE_Y] = 1f;
        mValues[Matrix.MTRANS_Y] = 0f;
        mMatrixTouch.setValues(mValues);
    }
    /** Scale limits: at least min (never below 1, so the data fills the content), at most max. */
    public void setMinMaxScaleX(float min, float max) {
        mMinScaleX = Math.max(1f, min);
        mMaxScaleX = Math.max(mMinScaleX, max);
        limitTransAndScale();
    }

    public boolean isInBoundsLeft(float x) { return mContentRect.left <= x + 1; }
    public boolean isInBoundsRight(float x) { return mContentRect.right >= x - 1; }
    public boolean isInBoundsX(float x) { return isInBoundsLeft(x) && isInBoundsRight(x); }
    public boolean isInBoundsTop(float y) { return mContentRect.top <= y; }
    public boolean isInBoundsBottom(float y) { return mContentRect.bottom >= (int) (y * 100f) / 100f; }
    public boolean isInBoundsY(float y) { return isInBoundsTop(y) && isInBoundsBottom(y); }
    public boolean isInBounds(float x, float y) { return isInBoundsX(x) && isInBoundsY(y); }
}
