// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;

/** A selected entry: its values, its place on screen, and which data (and data set) it belongs to. */
public class Highlight {
    private final float mX, mY, mXPx, mYPx;
    private final int mDataSetIndex;
    private int mDataIndex = -1;
    private final YAxis.AxisDependency mAxis;
    private float mDrawX, mDrawY;

    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex, YAxis.AxisDependency axis) {
        mX = x; mY = y; mXPx = xPx; mYPx = yPx; mDataSetIndex = dataSetIndex; mAxis = axis;
    }
    public float getX() { return mX; }
    public float getY() { return mY; }
    public float getXPx() { return mXPx; }
    public float getYPx() { return mYPx; }
    public int getDataSetIndex() { return mDataSetIndex; }
    /** Index of the sub-data (line, bar, candle...) inside combined data; -1 when not combined. */
    public int getDataIndex() { return mDataIndex; }
    public void setDataIndex(int i) { mDataIndex = i; }
    public YAxis.AxisDependency getAxis() { return mAxis; }
    public void setDraw(float x, float y) { mDrawX = x; mDrawY = y; }
    public float getDrawX() { return mDrawX; }
    public float getDrawY() { return mDrawY; }
    public boolean equalTo(Highlight h) {
        return h != null && h.mX == mX && h.mDataSetIndex == mDataSetIndex && h.mDataIndex == mDataIndex;
    }
}
