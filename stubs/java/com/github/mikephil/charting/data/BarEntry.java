// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) { super(x, y); }
    public BarEntry(float x, float y, Object data) { super(x, y, data); }
    /** Bars are drawn from zero, so zero lies in their range. */
    @Override public float getYLow() { return Math.min(0f, getY()); }
    @Override public float getYHigh() { return Math.max(0f, getY()); }
}
