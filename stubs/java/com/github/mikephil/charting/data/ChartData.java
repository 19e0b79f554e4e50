// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Data sets of one kind, with their joint extremes (y per axis side). */
public class ChartData<T extends IDataSet<? extends Entry>> {
    protected List<T> mDataSets;
    protected float mXMin, mXMax, mYMin, mYMax, mLeftMin, mLeftMax, mRightMin, mRightMax;

    public ChartData() { this(new ArrayList<T>()); }
    @SafeVarargs public ChartData(T... sets) { this(new ArrayList<>(Arrays.asList(sets))); }
    public ChartData(List<T> sets) { mDataSets = sets; notifyDataChanged(); }

    /**
     * Unlike the chart library's ChartData, which only recomputes the joint extremes here, this
     * stub first has every data set recompute its own.
     */
    public void notifyDataChanged() {
        for (T s : mDataSets) s.calcMinMax();
        calcMinMax(-Float.MAX_VALUE, Float.MAX_VALUE, false);
    }

    /** Recomputes the y extremes over the entries between fromX and toX only. */
    public void calcMinMaxY(float fromX, float toX) {
        for (T s : mDataSets) s.calcMinMaxY(fromX, toX);
        calcMinMax(fromX, toX, true);
    }

    protected void calcMinMax(float fromX, float toX, boolean yOnly) {
        if (!yOnly) { mXMin = Float.MAX_VALUE; mXMax = -Float.MAX_VALUE; }
        mYMin = mLeftMin = mRightMin = Float.MAX_VALUE;
        mYMax = mLeftMax = mRightMax = -Float.MAX_VALUE;
        for (T s : mDataSets) {
            if (s.getEntryCount() == 0) continue;
            if (!yOnly) { mXMin = Math.min(mXMin, s.getXMin()); mXMax = Math.max(mXMax, s.getXMax()); }
            mYMin = Math.min(mYMin, s.getYMin()); mYMax = Math.max(mYMax, s.getYMax());
            if (s.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                mLeftMin = Math.min(mLeftMin, s.getYMin()); mLeftMax = Math.max(mLeftMax, s.getYMax());
            } else {
                mRightMin = Math.min(mRightMin, s.getYMin()); mRightMax = Math.max(mRightMax, s.getYMax());
            }
        }
        // an axis side without data shares the other side's range
        if (mLeftMin > mLeftMax) { mLeftMin = mRightMin; mLeftMax = mRightMax; }
        if (mRightMin > mRightMax) { mRightMin = mLeftMin; mRightMax = mLeftMax; }
    }

    public float getXMin() { return mXMin; }
    public float getXMax() { return mXMax; }
    public float getYMin() { return mYMin; }
    public float getYMax() { return mYMax; }
    public float getYMin(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.LEFT ? mLeftMin : mRightMin; }
    public float getYMax(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.LEFT ? mLeftMax : mRightMax; }

    public int getDataSetCount() { return mDataSets.size(); }
    public List<T> getDataSets() { return mDataSets; }
    public T getDataSetByIndex(int index) { return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index); }
    public T getDataSetByLabel(String label, boolean ignoreCase) {
        for (T s : mDataSets) {
            if (ignoreCase ? label.equalsIgnoreCase(s.getLabel()) : label.equals(s.getLabel())) return s;
        }
        return null;
    }
    public void addDataSet(T set) { if (set == null) return; mDataSets.add(set); notifyDataChanged(); }
    public boolean removeDataSet(T set) {
        boolean removed = set != null && mDataSets.remove(set);
        if (removed) notifyDataChanged();
        return removed;
    }
    public int getEntryCount() {
        int n = 0;
        for (T s : mDataSets) n += s.getEntryCount();
        return n;
    }
    public Entry getEntryForHighlight(Highlight h) {
        T set = getDataSetByIndex(h.getDataSetIndex());
        if (set == null) return null;
        for (Entry e : set.getEntriesForXValue(h.getX())) {
            if (e.getY() == h.getY() || Float.isNaN(h.getY())) return e;
        }
        return set.getEntryForXValue(h.getX(), h.getY());
    }
    public void setValueTextColor(int color) { for (T s : mDataSets) s.setValueTextColor(color); }
    public void setDrawValues(boolean enabled) { for (T s : mDataSets) s.setDrawValues(enabled); }
    public void setHighlightEnabled(boolean enabled) { for (T s : mDataSets) s.setHighlightEnabled(enabled); }
}
