// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Bars from zero to each entry's y, bar width wide, in the data set's colours. */
public class BarChartRenderer extends BarLineScatterCandleBubbleRenderer {
    protected BarDataProvider mChart;
    private final RectF mBar = new RectF();

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        mChart = chart;
        mHighlightPaint.setStyle(Paint.Style.FILL);
    }

    private boolean barRect(IBarDataSet set, BarEntry e) {
        if (e == null) return false;
        float half = mChart.getBarData().getBarWidth() / 2f, y = e.getY() * mAnimator.getPhaseY();
        // Uses only the entry's y, so a stacked entry is drawn as one bar; the library draws each
        // stack segment.
        mBar.set(e.getX() - half, Math.max(y, 0f), e.getX() + half, Math.min(y, 0f));
        mChart.getTransformer(set.getAxisDependency()).rectValueToPixel(mBar);
        return true;
    }

    @Override public void drawData(Canvas c) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mChart.getBarData().getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) continue;
            mXBounds.set(mChart, set);
            for (int j = mXBounds.min; j <= mXBounds.max; j++) {
                if (!barRect(set, set.getEntryForIndex(j))) continue;
                mRenderPaint.setColor(set.getColor(j));
                c.drawRect(mBar, mRenderPaint);
            }
        }
    }

    /** Each bar's value, above a rising bar and below a falling one. */
    @Override public void drawValues(Canvas c) {
        float offset = Utils.convertDpToPixel(4.5f);
        for (IBarDataSet set : mChart.getBarData().getDataSets()) {
            if (!shouldDrawValues(set) || set.getEntryCount() == 0) continue;
            applyValueTextStyle(set);
            mXBounds.set(mChart, set);
            for (int j = mXBounds.min; j <= mXBounds.max; j++) {
                BarEntry e = set.getEntryForIndex(j);
                if (!barRect(set, e) || !mViewPortHandler.isInBoundsX(mBar.centerX())) continue;
                // Always above a rising bar; the library puts values inside the bar when drawing
                // values above bars is turned off.
                float y = e.getY() >= 0 ? mBar.top - offset : mBar.bottom + offset + mValuePaint.getTextSize();
                drawValue(c, set.getValueFormatter().getFormattedValue(e.getY()), mBar.centerX(), y, set.getValueTextColor());
            }
        }
    }

    @Override public void drawExtras(Canvas c) {}

    /** The highlighted bar again, in the highlight colour. */
    @Override public void drawHighlighted(Canvas c, Highlight[] indices) {
        for (Highlight h : indices) {
            IBarDataSet set = mChart.getBarData().getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            BarEntry e = set.getEntryForXValue(h.getX(), h.getY());
            if (!isInBoundsX(e, set) || !barRect(set, e)) continue;
            mHighlightPaint.setColor(set.getHighLightColor());
            // A fixed alpha of 120; the library uses the data set's highlight alpha.
            mHighlightPaint.setAlpha(120);
            h.setDraw(mBar.centerX(), mBar.top);
            c.drawRect(mBar, mHighlightPaint);
        }
    }
}
