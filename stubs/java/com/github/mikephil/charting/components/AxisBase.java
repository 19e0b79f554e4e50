// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.ArrayList;
import java.util.List;

/** An axis: its range (from the data unless set), its label values and how they look. */
public abstract class AxisBase extends ComponentBase {
    public float[] mEntries = new float[0];
    public int mEntryCount;
    public int mDecimals;
    public float mAxisMinimum, mAxisMaximum, mAxisRange;
    protected boolean mCustomAxisMin, mCustomAxisMax;
    private ValueFormatter mValueFormatter;
    private int mGridColor = Color.GRAY, mAxisLineColor = Color.GRAY, mLabelCount = 6;
    private float mGridLineWidth = 1f, mAxisLineWidth = 1f, mGranularity = 1f, mSpaceMin, mSpaceMax;
    private boolean mDrawGridLines = true, mDrawAxisLine = true, mDrawLabels = true, mForceLabels, mGranularityEnabled;
    private DashPathEffect mGridDash;
    private final List<LimitLine> mLimitLines = new ArrayList<>();

    private final ValueFormatter mDefaultFormatter = new ValueFormatter() {
        // Uses String.format in the default locale with no grouping; the library's default axis
        // formatter uses a DecimalFormat with thousands grouping.
        @Override public String getFormattedValue(float value) { return String.format("%." + mDecimals + "f", value); }
    };

    public float getAxisMinimum() { return mAxisMinimum; }
    public void setAxisMinimum(float min) { mCustomAxisMin = true; mAxisMinimum = min; mAxisRange = Math.abs(mAxisMaximum - min); }
    public void resetAxisMinimum() { mCustomAxisMin = false; }
    public float getAxisMaximum() { return mAxisMaximum; }
    public void setAxisMaximum(float max) { mCustomAxisMax = true; mAxisMaximum = max; mAxisRange = Math.abs(max - mAxisMinimum); }
    public void resetAxisMaximum() { mCustomAxisMax = false; }
    public boolean isAxisMinCustom() { return mCustomAxisMin; }
    public boolean isAxisMaxCustom() { return mCustomAxisMax; }

    /** Sets the axis range from the data's extremes plus the spaces, keeping values set by hand. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin - mSpaceMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax + mSpaceMax;
        if (max - min == 0f) { min -= 1f; max += 1f; }
        mAxisMinimum = min; mAxisMaximum = max; mAxisRange = Math.abs(max - min);
    }

    /** Puts label values between min and max: labelCount of them when forced, else round steps. */
    public void computeEntries(float min, float max) {
        int count = mLabelCount;
        double range = Math.abs(max - min);
        if (count <= 0 || range <= 0 || Double.isInfinite(range)) { mEntries = new float[0]; mEntryCount = 0; return; }
        double interval;
        if (mForceLabels) {
            interval = count == 1 ? 0 : range / (count - 1);
            mEntries = new float[count];
            for (int i = 0; i < count; i++) mEntries[i] = (float) (min + i * interval);
        } else {
            double raw = range / count, mag = Math.pow(10, Math.floor(Math.log10(raw))), r = raw / mag;
            // Snaps the step to 1, 2, 5 or 10 times a power of ten; the library rounds the raw
            // step to one significant digit and only moves to ten times that power when the digit
            // is above 5, so it also gives steps such as 3 or 4.
            interval = (r > 5 ? 10 : r > 2 ? 5 : r > 1 ? 2 : 1) * mag;
            if (mGranularityEnabled) interval = Math.max(interval, mGranularity);
            double first = Math.ceil(min / interval) * interval, last = Math.floor(max / interval) * interval;
            int n = last >= first ? (int) Math.round((last - first) / interval) + 1 : 0;
            mEntries = new float[n];
            for (int i = 0; i < n; i++) mEntries[i] = (float) (first + i * interval);
        }
        mEntryCount = mEntries.length;
        mDecimals = interval > 0 && interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
    }

    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntryCount) return "";
        return getValueFormatter().getFormattedValue(mEntries[index], this);
    }
    public ValueFormatter getValueFormatter() { return mValueFormatter == null ? mDefaultFormatter : mValueFormatter; }
    public void setValueFormatter(ValueFormatter f) { mValueFormatter = f; }

    public int getLabelCount() { return mLabelCount; }
    public void setLabelCount(int count) { mLabelCount = Math.max(2, Math.min(25, count)); mForceLabels = false; }
    public void setLabelCount(int count, boolean force) { setLabelCount(count); mForceLabels = force; }
    public boolean isForceLabelsEnabled() { return mForceLabels; }
    public float getGranularity() { return mGranularity; }
    public void setGranularity(float g) { mGranularity = g; mGranularityEnabled = true; }
    public boolean isGranularityEnabled() { return mGranularityEnabled; }
    public void setGranularityEnabled(boolean enabled) { mGranularityEnabled = enabled; }

    public boolean isDrawAxisLine() { return mDrawAxisLine; }
    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }
    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }
    public boolean isDrawGridLines() { return mDrawGridLines; }
    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
    public boolean isDrawLabels() { return mDrawLabels; }
    public boolean isDrawLabelsEnabled() { return mDrawLabels; }
    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }

    public int getGridColor() { return mGridColor; }
    public void setGridColor(int color) { mGridColor = color; }
    public float getGridLineWidth() { return mGridLineWidth; }
    public void setGridLineWidth(float dp) { mGridLineWidth = dp; }
    public int getAxisLineColor() { return mAxisLineColor; }
    public void setAxisLineColor(int color) { mAxisLineColor = color; }
    public float getAxisLineWidth() { return mAxisLineWidth; }
    public void setAxisLineWidth(float dp) { mAxisLineWidth = dp; }
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }
    public DashPathEffect getGridDashPathEffect() { return mGridDash; }

    public void addLimitLine(LimitLine l) { mLimitLines.add(l); }
    public void removeAllLimitLines() { mLimitLines.clear(); }
    public List<LimitLine> getLimitLines() { return mLimitLines; }

    public float getSpaceMin() { return mSpaceMin; }
    public void setSpaceMin(float space) { mSpaceMin = space; }
    public float getSpaceMax() { return mSpaceMax; }
    public void setSpaceMax(float space) { mSpaceMax = space; }
}
