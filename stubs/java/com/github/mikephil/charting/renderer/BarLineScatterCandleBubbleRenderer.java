// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Renderers of x-ordered data: they draw the entries of the visible x range. */
public abstract class BarLineScatterCandleBubbleRenderer extends DataRenderer {
    protected XBounds mXBounds = new XBounds();
    private final BarLineScatterCandleBubbleDataProvider mProvider;

    public BarLineScatterCandleBubbleRenderer(BarLineScatterCandleBubbleDataProvider provider, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mProvider = provider;
    }

    protected boolean shouldDrawValues(IDataSet<?> set) { return set.isVisible() && set.isDrawValuesEnabled(); }

    /** Whether e lies in the chart's visible x range. */
    protected boolean isInBoundsX(Entry e, IBarLineScatterCandleBubbleDataSet<?> set) {
        return e != null && e.getX() >= mProvider.getLowestVisibleX() - 0.5f && e.getX() <= mProvider.getHighestVisibleX() + 0.5f;
    }

    /** Indices of the first and last entry of a data set inside the visible x range. */
    public static class XBounds {
        public int min, max, range;

        public void set(BarLineScatterCandleBubbleDataProvider chart, IBarLineScatterCandleBubbleDataSet<?> dataSet) {
            min = Math.max(0, dataSet.getEntryIndex(chart.getLowestVisibleX(), IDataSet.ROUND_DOWN));
            max = Math.max(min, dataSet.getEntryIndex(chart.getHighestVisibleX(), IDataSet.ROUND_UP));
            range = max - min;
        }
    }
}
