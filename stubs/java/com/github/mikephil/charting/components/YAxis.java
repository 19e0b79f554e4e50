// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Paint;
import com.github.mikephil.charting.utils.Utils;

/** A value axis on the left or right side; its range gets 10% space above and below the data unless set. */
public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private float mMinWidth = 0f, mMaxWidth = Float.POSITIVE_INFINITY, mZeroLineWidth = 1f;
    private float mSpaceTop = 10f, mSpaceBottom = 10f;
    private boolean mDrawZeroLine, mDrawTopYLabelEntry = true, mDrawBottomYLabelEntry = true;
    private int mZeroLineColor = Color.GRAY;

    public YAxis(AxisDependency dependency) { mAxisDependency = dependency; }
    public AxisDependency getAxisDependency() { return mAxisDependency; }
    public YAxisLabelPosition getPosition() { return mPosition; }
    public void setPosition(YAxisLabelPosition p) { mPosition = p; }
    public YAxisLabelPosition getLabelPosition() { return mPosition; }
    public float getMinWidth() { return mMinWidth; }
    public void setMinWidth(float dp) { mMinWidth = dp; }
    public float getMaxWidth() { return mMaxWidth; }
    public void setMaxWidth(float dp) { mMaxWidth = dp; }
    public boolean isDrawZeroLineEnabled() { return mDrawZeroLine; }
    public void setDrawZeroLine(boolean enabled) { mDrawZeroLine = enabled; }
    public int getZeroLineColor() { return mZeroLineColor; }
    public void setZeroLineColor(int color) { mZeroLineColor = color; }
    public float getZeroLineWidth() { return mZeroLineWidth; }
    public void setZeroLineWidth(float dp) { mZeroLineWidth = dp; }
    public float getSpaceTop() { return mSpaceTop; }
    public void setSpaceTop(float percent) { mSpaceTop = percent; }
    public float getSpaceBottom() { return mSpaceBottom; }
    public void setSpaceBottom(float percent) { mSpaceBottom = percent; }
    public boolean isDrawTopYLabelEntryEnabled() { return mDrawTopYLabelEntry; }
    public void setDrawTopYLabelEntry(boolean enabled) { mDrawTopYLabelEntry = enabled; }
    public boolean isDrawBottomYLabelEntryEnabled() { return mDrawBottomYLabelEntry; }
    public void setDrawBottomYLabelEntry(boolean enabled) { mDrawBottomYLabelEntry = enabled; }

    /** Whether the labels take room beside the content. */
    public boolean needsOffset() { return isEnabled() && isDrawLabels() && mPosition == YAxisLabelPosition.OUTSIDE_CHART; }

    /** Pixels the labels need beside the content, between the min and max width. */
    public float getRequiredWidthSpace(Paint p) {
        p.setTextSize(Utils.convertDpToPixel(mTextSize));
        float w = 0f;
        // Measures every label and keeps the widest; the library measures only the label with the
        // most characters.
        for (int i = 0; i < mEntryCount; i++) w = Math.max(w, p.measureText(getFormattedLabel(i)));
        w += Utils.convertDpToPixel(mXOffset) * 2f;
        float min = Utils.convertDpToPixel(mMinWidth), max = Utils.convertDpToPixel(mMaxWidth);
        return Math.max(min, Math.min(w, max > 0f ? max : w));
    }

    @Override public void calculate(float dataMin, float dataMax) {
        float min = dataMin, max = dataMax, range = Math.abs(max - min);
        if (range == 0f) { max += 1f; min -= 1f; range = 2f; }
        if (!mCustomAxisMin) mAxisMinimum = min - range / 100f * mSpaceBottom;
        if (!mCustomAxisMax) mAxisMaximum = max + range / 100f * mSpaceTop;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }
}
