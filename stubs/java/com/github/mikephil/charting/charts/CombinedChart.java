// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.interfaces.dataprovider.CombinedDataProvider;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;

/** Bars, bubbles, lines, candles and scatter points in one chart, painted in the draw order. */
public class CombinedChart extends BarLineChartBase<CombinedData> implements CombinedDataProvider {
    public enum DrawOrder { BAR, BUBBLE, LINE, CANDLE, SCATTER }

    private DrawOrder[] mDrawOrder = {DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};
    private boolean mHighlightFullBarEnabled;

    public CombinedChart(Context context) { super(context); }
    public CombinedChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public CombinedChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override protected void init() {
        super.init();
        mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override public void setData(CombinedData data) {
        super.setData(data);
        if (mRenderer instanceof CombinedChartRenderer) ((CombinedChartRenderer) mRenderer).createRenderers();
    }

    @Override public CombinedData getCombinedData() { return mData; }
    @Override public LineData getLineData() { return mData == null ? null : mData.getLineData(); }
    @Override public BarData getBarData() { return mData == null ? null : mData.getBarData(); }
    @Override public CandleData getCandleData() { return mData == null ? null : mData.getCandleData(); }
    @Override public ScatterData getScatterData() { return mData == null ? null : mData.getScatterData(); }
    @Override public BubbleData getBubbleData() { return mData == null ? null : mData.getBubbleData(); }
    public DrawOrder[] getDrawOrder() { return mDrawOrder; }
    public void setDrawOrder(DrawOrder[] order) { if (order != null && order.length > 0) mDrawOrder = order; }
    public boolean isHighlightFullBarEnabled() { return mHighlightFullBarEnabled; }
    public void setHighlightFullBarEnabled(boolean enabled) { mHighlightFullBarEnabled = enabled; }
}
