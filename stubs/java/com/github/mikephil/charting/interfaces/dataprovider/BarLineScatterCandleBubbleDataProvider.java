// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.utils.Transformer;

public interface BarLineScatterCandleBubbleDataProvider extends ChartInterface {
    Transformer getTransformer(YAxis.AxisDependency axis);
    BarLineScatterCandleBubbleData getData();
    YAxis getAxis(YAxis.AxisDependency axis);
    float getLowestVisibleX();
    float getHighestVisibleX();
}
