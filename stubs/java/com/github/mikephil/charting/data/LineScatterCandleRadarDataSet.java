// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;
import com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet;
import java.util.List;

public abstract class LineScatterCandleRadarDataSet<T extends Entry> extends BarLineScatterCandleBubbleDataSet<T>
        implements ILineScatterCandleRadarDataSet<T> {
    private boolean mDrawVertical = true, mDrawHorizontal = true;
    private float mHighlightLineWidth = 0.5f;
    private DashPathEffect mHighlightDash;

    public LineScatterCandleRadarDataSet(List<T> values, String label) { super(values, label); }
    public void setDrawVerticalHighlightIndicator(boolean enabled) { mDrawVertical = enabled; }
    public void setDrawHorizontalHighlightIndicator(boolean enabled) { mDrawHorizontal = enabled; }
    public void setDrawHighlightIndicators(boolean enabled) { mDrawVertical = mDrawHorizontal = enabled; }
    @Override public boolean isVerticalHighlightIndicatorEnabled() { return mDrawVertical; }
    @Override public boolean isHorizontalHighlightIndicatorEnabled() { return mDrawHorizontal; }
    @Override public float getHighlightLineWidth() { return mHighlightLineWidth; }
    /**
     * Kept as passed, whereas the library converts this dp width to pixels.
     */
    public void setHighlightLineWidth(float dp) { mHighlightLineWidth = dp; }
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        mHighlightDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }
    @Override public DashPathEffect getDashPathEffectHighlight() { return mHighlightDash; }
}
