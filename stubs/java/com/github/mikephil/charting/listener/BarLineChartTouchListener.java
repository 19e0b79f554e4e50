// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.highlight.Highlight;

/** Taps select, drags move along x (or select while dragging when the chart can't move), two fingers zoom x. */
public class BarLineChartTouchListener extends ChartTouchListener<BarLineChartBase<?>> {
    private static final int NONE = 0, DRAG = 1, PINCH = 2, HIGHLIGHT = 3;
    private final Matrix mSavedMatrix = new Matrix();
    private final Matrix mMatrix = new Matrix();
    private float mStartX, mStartY, mSavedDist;
    private int mMode = NONE;

    public BarLineChartTouchListener(BarLineChartBase<?> chart) { super(chart); }

    @Override public boolean onTouch(View v, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startAction(event);
                mSavedMatrix.set(mChart.getViewPortHandler().getMatrixTouch());
                mStartX = event.getX();
                mStartY = event.getY();
                mMode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2 && mChart.isScaleXEnabled()) {
                    mSavedDist = Math.abs(event.getX(0) - event.getX(1));
                    mSavedMatrix.set(mChart.getViewPortHandler().getMatrixTouch());
                    if (mSavedDist > 10f) mMode = PINCH;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mStartX, dy = event.getY() - mStartY;
                if (mMode == NONE && Math.abs(dx) > ViewConfiguration.get(mChart.getContext()).getScaledTouchSlop()) {
                    boolean canMove = mChart.getViewPortHandler().getScaleX() > 1f;
                    mLastGesture = ChartGesture.DRAG;
                    if (mChart.isDragEnabled() && (canMove || !mChart.isHighlightPerDragEnabled())) mMode = DRAG;
                    else if (mChart.isHighlightPerDragEnabled()) mMode = HIGHLIGHT;
                }
                if (mMode == DRAG) {
                    mMatrix.set(mSavedMatrix);
                    // Moves along x only; the library also moves along y where dragging on y is
                    // enabled.
                    mMatrix.postTranslate(dx, 0f);
                    mChart.getViewPortHandler().refresh(mMatrix, mChart, true);
                    if (l != null) l.onChartTranslate(event, dx, dy);
                } else if (mMode == HIGHLIGHT) {
                    Highlight h = mChart.getHighlightByTouchPoint(event.getX(), event.getY());
                    if (h != null && !h.equalTo(mLastHighlighted)) performHighlight(h);
                } else if (mMode == PINCH && event.getPointerCount() >= 2) {
                    float scale = Math.abs(event.getX(0) - event.getX(1)) / mSavedDist;
                    float pivot = (event.getX(0) + event.getX(1)) / 2f - mChart.getViewPortHandler().contentLeft();
                    mLastGesture = ChartGesture.X_ZOOM;
                    mMatrix.set(mSavedMatrix);
                    // Only x is scaled, from the horizontal finger spacing; the library can also
                    // scale y when y scaling is enabled.
                    mMatrix.postScale(scale, 1f, pivot, 0f);
                    mChart.getViewPortHandler().refresh(mMatrix, mChart, true);
                    if (l != null) l.onChartScale(event, scale, 1f);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mMode = NONE;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMode = NONE;
                endAction(event);
                break;
        }
        return true;
    }

    /** The stand-in keeps no fling momentum, so there is nothing to stop. */
    public void stopDeceleration() {}

    @Override public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartSingleTapped(e);
        if (mChart.isHighlightPerTapEnabled()) performHighlight(mChart.getHighlightByTouchPoint(e.getX(), e.getY()));
        return true;
    }

    @Override public void onLongPress(MotionEvent e) {
        mLastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartLongPressed(e);
    }

    @Override public boolean onDoubleTap(MotionEvent e) {
        mLastGesture = ChartGesture.DOUBLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartDoubleTapped(e);
        // Zooms 1.4 times on x only, whatever the scale settings; the library zooms each axis
        // whose scaling is enabled.
        if (mChart.isDoubleTapToZoomEnabled() && mChart.getData() != null) mChart.zoom(1.4f, 1f, e.getX(), e.getY());
        return true;
    }

    @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mLastGesture = ChartGesture.FLING;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        // Only reports the fling; the library also starts drag momentum when drag deceleration is
        // enabled.
        if (l != null) l.onChartFling(e1, e2, velocityX, velocityY);
        return true;
    }
}
