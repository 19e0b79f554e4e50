// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Candles: a shadow line from low to high and a body from open to close, coloured by rise, fall or no change. */
public class CandleStickChartRenderer extends LineScatterCandleRadarRenderer {
    protected CandleDataProvider mChart;

    public CandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        mChart = chart;
    }

    @Override public void drawData(Canvas c) {
        for (ICandleDataSet set : mChart.getCandleData().getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set);
        }
    }

    private static int pick(int color, int fallback) { return color == CandleDataSet.NONE ? fallback : color; }

    protected void drawDataSet(Canvas c, ICandleDataSet set) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        float phaseY = mAnimator.getPhaseY(), space = set.getBarSpace();
        mXBounds.set(mChart, set);
        float[] shadow = new float[4], body = new float[4];
        for (int j = mXBounds.min; j <= mXBounds.max; j++) {
            CandleEntry e = set.getEntryForIndex(j);
            if (e == null) continue;
            float x = e.getX(), open = e.getOpen(), close = e.getClose();
            int color = pick(open > close ? set.getDecreasingColor() : open < close ? set.getIncreasingColor() : set.getNeutralColor(), set.getColor(j));
            Paint.Style style = open > close ? set.getDecreasingPaintStyle() : set.getIncreasingPaintStyle();

            // One line from high to low; the library draws two pieces that stop at the body, so
            // here the line shows through a stroked body.
            shadow[0] = x; shadow[1] = e.getHigh() * phaseY; shadow[2] = x; shadow[3] = e.getLow() * phaseY;
            trans.pointValuesToPixel(shadow);
            mRenderPaint.setColor(set.getShadowColorSameAsCandle() ? color : pick(set.getShadowColor(), set.getColor(j)));
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(set.getShadowWidth()));
            c.drawLine(shadow[0], shadow[1], shadow[2], shadow[3], mRenderPaint);

            // A body is always drawn; the library draws short open and close ticks instead when
            // the data set's candle bar is turned off.
            body[0] = x - 0.5f + space; body[1] = close * phaseY; body[2] = x + 0.5f - space; body[3] = open * phaseY;
            trans.pointValuesToPixel(body);
            mRenderPaint.setColor(color);
            if (open == close) {
                c.drawLine(body[0], body[1], body[2], body[3], mRenderPaint);
            } else {
                mRenderPaint.setStyle(style);
                c.drawRect(body[0], Math.min(body[1], body[3]), body[2], Math.max(body[1], body[3]), mRenderPaint);
            }
        }
    }

    /** The high of each visible candle, above it. */
    @Override public void drawValues(Canvas c) {
        for (ICandleDataSet set : mChart.getCandleData().getDataSets()) {
            // Values are drawn at any zoom; the library draws them only while the chart's total
            // entry count is below its maximum visible count times the x scale.
            if (!shouldDrawValues(set) || set.getEntryCount() == 0) continue;
            applyValueTextStyle(set);
            mXBounds.set(mChart, set);
            float[] pos = mChart.getTransformer(set.getAxisDependency())
                    .generateTransformedValuesCandle(set, mAnimator.getPhaseX(), mAnimator.getPhaseY(), mXBounds.min, mXBounds.max);
            float yOffset = Utils.convertDpToPixel(5f);
            for (int j = 0; j < pos.length; j += 2) {
                if (!mViewPortHandler.isInBounds(pos[j], pos[j + 1])) continue;
                CandleEntry e = set.getEntryForIndex(j / 2 + mXBounds.min);
                drawValue(c, set.getValueFormatter().getFormattedValue(e.getHigh()), pos[j], pos[j + 1] - yOffset, set.getValueTextColor());
            }
        }
    }

    @Override public void drawExtras(Canvas c) {}

    @Override public void drawHighlighted(Canvas c, Highlight[] indices) {
        for (Highlight h : indices) {
            ICandleDataSet set = mChart.getCandleData().getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            CandleEntry e = set.getEntryForXValue(h.getX(), h.getY());
            if (!isInBoundsX(e, set)) continue;
            MPPointD pix = mChart.getTransformer(set.getAxisDependency())
                    .getPixelForValues(e.getX(), (e.getLow() + e.getHigh()) / 2f * mAnimator.getPhaseY());
            h.setDraw((float) pix.x, (float) pix.y);
            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }
}
