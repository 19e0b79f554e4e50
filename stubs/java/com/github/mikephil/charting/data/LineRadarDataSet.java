// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.interfaces.datasets.ILineRadarDataSet;
import java.util.List;

public abstract class LineRadarDataSet<T extends Entry> extends LineScatterCandleRadarDataSet<T> implements ILineRadarDataSet<T> {
    private int mFillColor = Color.rgb(140, 234, 255);
    private int mFillAlpha = 85;
    private float mLineWidth = 2.5f;
    private boolean mDrawFilled;

    public LineRadarDataSet(List<T> values, String label) { super(values, label); }
    @Override public int getFillColor() { return mFillColor; }
    public void setFillColor(int color) { mFillColor = color; }
    @Override public int getFillAlpha() { return mFillAlpha; }
    public void setFillAlpha(int alpha) { mFillAlpha = alpha; }
    @Override public float getLineWidth() { return mLineWidth; }
    /**
     * Clamps to 0..10 like the library but keeps dp, where the library converts the clamped width
     * to pixels.
     */
    public void setLineWidth(float dp) { mLineWidth = Math.max(0f, Math.min(10f, dp)); }
    @Override public boolean isDrawFilledEnabled() { return mDrawFilled; }
    public void setDrawFilled(boolean filled) { mDrawFilled = filled; }
}
