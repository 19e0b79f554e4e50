// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface ChartInterface {
    float getXChartMin();
    float getXChartMax();
    ChartData getData();
    ViewPortHandler getViewPortHandler();
}
