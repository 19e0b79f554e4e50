// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarData extends BarLineScatterCandleBubbleData<IBarDataSet> {
    private float mBarWidth = 0.85f;
    public BarData() { super(); }
    public BarData(IBarDataSet... sets) { super(new ArrayList<>(Arrays.asList(sets))); }
    public BarData(List<IBarDataSet> sets) { super(sets); }
    /** Width of a bar in x units. */
    public float getBarWidth() { return mBarWidth; }
    public void setBarWidth(float width) { mBarWidth = width; }
}
