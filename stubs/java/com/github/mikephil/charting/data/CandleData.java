// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CandleData extends BarLineScatterCandleBubbleData<ICandleDataSet> {
    public CandleData() { super(); }
    public CandleData(ICandleDataSet... sets) { super(new ArrayList<>(Arrays.asList(sets))); }
    public CandleData(List<ICandleDataSet> sets) { super(sets); }
}
