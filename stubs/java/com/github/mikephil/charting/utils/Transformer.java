// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

/** Maps values to pixels and back for one axis side: the axis ranges fill the content, then the touch scale and move apply along x. */
public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private float mXMin, mXRange = 1f, mYMin, mYRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) { mViewPortHandler = viewPortHandler; }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXMin = xChartMin; mXRange = deltaX == 0f ? 1f : deltaX;
        mYMin = yChartMin; mYRange = deltaY == 0f ? 1f : deltaY;
    }

    private float xToPx(float x) {
        ViewPortHandler v = mViewPortHandler;
        return v.contentLeft() + (x - mXMin) / mXRange * v.contentWidth() * v.getScaleX() + v.getTransX();
    }
    private float yToPx(float y) {
        return mViewPortHandler.contentBottom() - (y - mYMin) / mYRange * mViewPortHandler.contentHeight();
    }

    /** Values (x, y pairs) to pixels, in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) { pts[i] = xToPx(pts[i]); pts[i + 1] = yToPx(pts[i + 1]); }
    }
    /** Pixels (x, y pairs) to values, in place. */
    public void pixelsToValue(float[] px) {
        ViewPortHandler v = mViewPortHandler;
        float w = v.contentWidth() * v.getScaleX(), h = v.contentHeight();
        for (int i = 0; i + 1 < px.length; i += 2) {
            px[i] = w == 0f ? mXMin : mXMin + (px[i] - v.contentLeft() - v.getTransX()) / w * mXRange;
            px[i + 1] = h == 0f ? mYMin : mYMin + (v.contentBottom() - px[i + 1]) / h * mYRange;
        }
    }
    public void rectValueToPixel(RectF r) {
        float[] p = {r.left, r.top, r.right, r.bottom};
        pointValuesToPixel(p);
        r.set(p[0], Math.min(p[1], p[3]), p[2], Math.max(p[1], p[3]));
    }
    public MPPointD getPixelForValues(float x, float y) {
        float[] p = {x, y};
        pointValuesToPixel(p);
        return new MPPointD(p[0], p[1]);
    }
    public MPPointD getValuesByTouchPoint(float x, float y) {
        float[] p = {x, y};
        pixelsToValue(p);
        return new MPPointD(p[0], p[1]);
    }

    /** Pixel pairs (x, high) of the candles with index from..to. */
    public float[] generateTransformedValuesCandle(ICandleDataSet data, float phaseX, float phaseY, int from, int to) {
        int count = Math.max(0, ((int) ((to - from) * phaseX) + 1) * 2);
        float[] v = new float[count];
        for (int j = 0; j < count; j += 2) {
            CandleEntry e = data.getEntryForIndex(j / 2 + from);
            if (e != null) { v[j] = e.getX(); v[j + 1] = e.getHigh() * phaseY; }
        }
        pointValuesToPixel(v);
        return v;
    }
}
