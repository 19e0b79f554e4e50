// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IFillFormatter;

public interface ILineDataSet extends ILineRadarDataSet<Entry> {
    boolean isDrawCirclesEnabled();
    boolean isDrawCircleHoleEnabled();
    float getCircleRadius();
    float getCircleHoleRadius();
    int getCircleColor(int index);
    IFillFormatter getFillFormatter();
}
