// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import java.util.List;

public interface IDataSet<T extends Entry> {
    /** Rounding for {@link #getEntryIndex(float, int)}. */
    int ROUND_DOWN = -1, ROUND_CLOSEST = 0, ROUND_UP = 1;

    String getLabel();
    int getEntryCount();
    T getEntryForIndex(int index);
    /** The entry whose x is closest to xValue; among equal x, the one whose y is closest to closestToY (NaN: the first). */
    T getEntryForXValue(float xValue, float closestToY);
    List<T> getEntriesForXValue(float xValue);
    int getEntryIndex(T e);
    /** Index of the entry at xValue, else the next one down, up or the closest; -1 when empty. */
    int getEntryIndex(float xValue, int rounding);
    boolean addEntry(T e);
    boolean removeEntryByXValue(float xValue);
    float getXMin();
    float getXMax();
    float getYMin();
    float getYMax();
    void calcMinMax();
    void calcMinMaxY(float fromX, float toX);
    int getColor();
    int getColor(int index);
    List<Integer> getColors();
    void setColor(int color);
    YAxis.AxisDependency getAxisDependency();
    boolean isHighlightEnabled();
    void setHighlightEnabled(boolean enabled);
    boolean isDrawValuesEnabled();
    void setDrawValues(boolean enabled);
    boolean isVisible();
    MPPointF getIconsOffset();
    ValueFormatter getValueFormatter();
    void setValueFormatter(ValueFormatter f);
    int getValueTextColor();
    void setValueTextColor(int color);
    float getValueTextSize();
}
