// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** One renderer per kind of data the combined chart holds, in its draw order. */
public class CombinedChartRenderer extends DataRenderer {
    protected List<DataRenderer> mRenderers = new ArrayList<>();
    protected WeakReference<Chart> mChart;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = new WeakReference<>(chart);
        createRenderers();
    }

    /** Called again whenever the chart gets new data, since a kind without data gets no renderer. */
    public void createRenderers() {
        mRenderers.clear();
        CombinedChart chart = (CombinedChart) mChart.get();
        if (chart == null) return;
        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {
            switch (order) {
                case BAR: if (chart.getBarData() != null) mRenderers.add(new BarChartRenderer(chart, mAnimator, mViewPortHandler)); break;
                case BUBBLE: if (chart.getBubbleData() != null) mRenderers.add(new BubbleChartRenderer(chart, mAnimator, mViewPortHandler)); break;
                case LINE: if (chart.getLineData() != null) mRenderers.add(new LineChartRenderer(chart, mAnimator, mViewPortHandler)); break;
                case CANDLE: if (chart.getCandleData() != null) mRenderers.add(new CandleStickChartRenderer(chart, mAnimator, mViewPortHandler)); break;
                case SCATTER: if (chart.getScatterData() != null) mRenderers.add(new ScatterChartRenderer(chart, mAnimator, mViewPortHandler)); break;
            }
        }
    }

    public List<DataRenderer> getSubRenderers() { return mRenderers; }

    @Override public void drawData(Canvas c) { for (DataRenderer r : mRenderers) r.drawData(c); }
    @Override public void drawValues(Canvas c) { for (DataRenderer r : mRenderers) r.drawValues(c); }
    @Override public void drawExtras(Canvas c) { for (DataRenderer r : mRenderers) r.drawExtras(c); }

    /** Gives each renderer the highlights of its own kind of data. */
    @Override public void drawHighlighted(Canvas c, Highlight[] indices) {
        Chart chart = mChart.get();
        if (chart == null || !(chart.getData() instanceof CombinedData)) return;
        CombinedData data = (CombinedData) chart.getData();
        for (DataRenderer r : mRenderers) {
            ChartData<?> own = r instanceof BarChartRenderer ? data.getBarData()
                    : r instanceof LineChartRenderer ? data.getLineData()
                    : r instanceof CandleStickChartRenderer ? data.getCandleData()
                    : r instanceof ScatterChartRenderer ? data.getScatterData() : data.getBubbleData();
            int index = data.getAllData().indexOf(own);
            List<Highlight> mine = new ArrayList<>();
            // Only highlights whose data index matches are passed on; the library also passes
            // highlights with data index -1 to every renderer.
            for (Highlight h : indices) if (h.getDataIndex() == index) mine.add(h);
            if (!mine.isEmpty()) r.drawHighlighted(c, mine.toArray(new Highlight[0]));
        }
    }
}
