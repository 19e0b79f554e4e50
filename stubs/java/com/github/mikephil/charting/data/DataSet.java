// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** Entries kept in x order, with their x and y extremes. */
public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {
    protected List<T> mValues;
    protected float mXMin, mXMax, mYMin, mYMax;

    public DataSet(List<T> values, String label) {
        super(label);
        mValues = values == null ? new ArrayList<T>() : values;
        calcMinMax();
    }

    public List<T> getValues() { return mValues; }
    public void setValues(List<T> values) { mValues = values; calcMinMax(); }
    @Override public int getEntryCount() { return mValues.size(); }
    @Override public T getEntryForIndex(int index) { return mValues.get(index); }
    @Override public int getEntryIndex(T e) { return mValues.indexOf(e); }

    @Override public void calcMinMax() {
        mXMin = mYMin = Float.MAX_VALUE;
        mXMax = mYMax = -Float.MAX_VALUE;
        for (T e : mValues) {
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
            mYMin = Math.min(mYMin, e.getYLow());
            mYMax = Math.max(mYMax, e.getYHigh());
        }
    }

    @Override public void calcMinMaxY(float fromX, float toX) {
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (T e : mValues) {
            if (e.getX() < fromX || e.getX() > toX) continue;
            mYMin = Math.min(mYMin, e.getYLow());
            mYMax = Math.max(mYMax, e.getYHigh());
        }
    }

    @Override public float getXMin() { return mXMin; }
    @Override public float getXMax() { return mXMax; }
    @Override public float getYMin() { return mYMin; }
    @Override public float getYMax() { return mYMax; }

    @Override public int getEntryIndex(float xValue, int rounding) {
        int best = -1;
        for (int i = 0; i < mValues.size(); i++) {
            float x = mValues.get(i).getX();
            if (x == xValue) return i;
            if (rounding == ROUND_DOWN && x < xValue) best = i;
            else if (rounding == ROUND_UP && x > xValue) return i;
            else if (rounding == ROUND_CLOSEST && (best < 0
                    || Math.abs(x - xValue) < Math.abs(mValues.get(best).getX() - xValue))) best = i;
        }
        if (best < 0 && !mValues.isEmpty()) best = rounding == ROUND_DOWN ? 0 : mValues.size() - 1;
        return best;
    }

    @Override public T getEntryForXValue(float xValue, float closestToY) {
        int i = getEntryIndex(xValue, ROUND_CLOSEST);
        if (i < 0) return null;
        T best = mValues.get(i);
        if (!Float.isNaN(closestToY)) {
            for (T e : mValues) {
                if (e.getX() == best.getX() && Math.abs(e.getY() - closestToY) < Math.abs(best.getY() - closestToY)) best = e;
            }
        }
        return best;
    }

    public T getEntryForXValue(float xValue) { return getEntryForXValue(xValue, Float.NaN); }

    @Override public List<T> getEntriesForXValue(float xValue) {
        List<T> out = new ArrayList<>();
        for (T e : mValues) if (e.getX() == xValue) out.add(e);
        return out;
    }

    /**
     * Inserts the entry where it keeps the list in x order, whereas the library's addEntry appends
     * it at the end and leaves ordered insertion to addEntryOrdered.
     */
    @Override public boolean addEntry(T e) {
        if (e == null) return false;
        int i = mValues.size();
        while (i > 0 && mValues.get(i - 1).getX() > e.getX()) i--;
        mValues.add(i, e);
        calcMinMax();
        return true;
    }

    @Override public boolean removeEntryByXValue(float xValue) {
        T e = getEntryForXValue(xValue);
        boolean removed = e != null && e.getX() == xValue && mValues.remove(e);
        if (removed) calcMinMax();
        return removed;
    }
}
