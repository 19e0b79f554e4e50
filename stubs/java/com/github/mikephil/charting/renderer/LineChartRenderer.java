// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Straight lines through the entries, optionally filled, with circles at the entries. */
public class LineChartRenderer extends LineRadarRenderer {
    protected LineDataProvider mChart;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        mChart = chart;
    }

    /** Pixel pairs of the visible entries plus one beyond each side, so lines reach the edges. */
    private float[] points(ILineDataSet set) {
        mXBounds.set(mChart, set);
        int from = Math.max(0, mXBounds.min - 1), to = Math.min(set.getEntryCount() - 1, mXBounds.max + 1);
        float[] p = new float[Math.max(0, to - from + 1) * 2];
        for (int j = from; j <= to; j++) {
            Entry e = set.getEntryForIndex(j);
            p[(j - from) * 2] = e.getX();
            p[(j - from) * 2 + 1] = e.getY() * mAnimator.getPhaseY();
        }
        mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(p);
        return p;
    }

    @Override public void drawData(Canvas c) {
        for (ILineDataSet set : mChart.getLineData().getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) continue;
            float[] p = points(set);
            Path path = new Path();
            for (int i = 0; i < p.length; i += 2) {
                // Always straight segments; the library also draws stepped, cubic and
                // horizontal-bezier modes as set on the data set, and dashed lines.
                if (i == 0) path.moveTo(p[i], p[i + 1]); else path.lineTo(p[i], p[i + 1]);
            }
            if (set.isDrawFilledEnabled() && p.length >= 4) {
                float fillY = set.getFillFormatter() != null
                        ? set.getFillFormatter().getFillLinePosition(set, mChart)
                        : mChart.getAxis(set.getAxisDependency()).getAxisMinimum();
                float fillPx = (float) mChart.getTransformer(set.getAxisDependency()).getPixelForValues(0f, fillY).y;
                Path fill = new Path(path);
                fill.lineTo(p[p.length - 2], fillPx);
                fill.lineTo(p[0], fillPx);
                fill.close();
                drawFilledPath(c, fill, set.getFillColor(), set.getFillAlpha());
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
            // One colour for the whole line; the library colours each segment by entry when the
            // data set has several colours.
            mRenderPaint.setColor(set.getColor());
            c.drawPath(path, mRenderPaint);
        }
    }

    @Override public void drawValues(Canvas c) {
        for (ILineDataSet set : mChart.getLineData().getDataSets()) {
            // Values are drawn at any zoom; the library draws them only while the total entry
            // count is below the maximum visible count times the x scale.
            if (!shouldDrawValues(set) || set.getEntryCount() == 0) continue;
            applyValueTextStyle(set);
            float[] p = points(set);
            int from = Math.max(0, mXBounds.min - 1);
            for (int i = 0; i < p.length; i += 2) {
                if (!mViewPortHandler.isInBounds(p[i], p[i + 1])) continue;
                Entry e = set.getEntryForIndex(from + i / 2);
                drawValue(c, set.getValueFormatter().getFormattedValue(e.getY()), p[i], p[i + 1] - Utils.convertDpToPixel(5f), set.getValueTextColor());
            }
        }
    }

    @Override public void drawExtras(Canvas c) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (ILineDataSet set : mChart.getLineData().getDataSets()) {
            if (!set.isVisible() || !set.isDrawCirclesEnabled() || set.getEntryCount() == 0) continue;
            float[] p = points(set);
            float r = Utils.convertDpToPixel(set.getCircleRadius()), hole = Utils.convertDpToPixel(set.getCircleHoleRadius());
            for (int i = 0; i < p.length; i += 2) {
                if (!mViewPortHandler.isInBounds(p[i], p[i + 1])) continue;
                mRenderPaint.setColor(set.getCircleColor(i / 2));
                c.drawCircle(p[i], p[i + 1], r, mRenderPaint);
                if (set.isDrawCircleHoleEnabled() && hole < r) {
                    int circle = mRenderPaint.getColor();
                    // Always white; the library uses the data set's circle hole colour.
                    mRenderPaint.setColor(0xffffffff);
                    c.drawCircle(p[i], p[i + 1], hole, mRenderPaint);
                    mRenderPaint.setColor(circle);
                }
            }
        }
    }

    @Override public void drawHighlighted(Canvas c, Highlight[] indices) {
        for (Highlight h : indices) {
            ILineDataSet set = mChart.getLineData().getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(h.getX(), h.getY());
            if (!isInBoundsX(e, set)) continue;
            MPPointD pix = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            h.setDraw((float) pix.x, (float) pix.y);
            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }
}
