// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import java.util.Collections;
import java.util.List;

/** A chart on an x axis and two y axes, which can be moved and zoomed along x. */
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>
        extends Chart<T> implements BarLineScatterCandleBubbleDataProvider {
    protected YAxis mAxisLeft, mAxisRight;
    protected Transformer mLeftAxisTransformer, mRightAxisTransformer;
    protected YAxisRenderer mAxisRendererLeft, mAxisRendererRight;
    protected XAxisRenderer mXAxisRenderer;
    protected boolean mAutoScaleMinMaxEnabled, mDragEnabled = true, mScaleXEnabled = true, mScaleYEnabled = true,
            mPinchZoomEnabled, mDoubleTapToZoomEnabled = true, mHighlightPerDragEnabled = true, mDrawGridBackground,
            mCustomViewPortEnabled;
    protected float mMinOffset = 15f;
    private float mVisibleXRangeMin = Float.NaN, mVisibleXRangeMax = Float.NaN, mPendingMoveX = Float.NaN;
    private final float[] mCustomOffsets = new float[4];
    protected Paint mGridBackgroundPaint;

    public BarLineChartBase(Context context) { super(context); }
    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }
    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mChartTouchListener = new BarLineChartTouchListener(this);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }

    /**
     * Unlike MPAndroidChart, this does not reinitialise the renderer's buffers or compute the
     * legend. The legend is also never given room in calculateOffsets or drawn in onDraw.
     */
    @Override public void notifyDataSetChanged() {
        if (mData == null) return;
        mData.notifyDataChanged();
        calcAxes();
        calculateOffsets();
    }

    /** Axis ranges from the data (bars and candles get half a unit of room at each end) and their labels. */
    protected void calcAxes() {
        float pad = this instanceof CombinedChart && (((CombinedData) mData).getBarData() != null
                || ((CombinedData) mData).getCandleData() != null) ? 0.5f : 0f;
        mXAxis.calculate(mData.getXMin() - pad, mData.getXMax() + pad);
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum, false);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum, false);
    }

    /** Room for the axis labels plus the extra offsets (at least the minimum offset), then the value-to-pixel mapping. */
    protected void calculateOffsets() {
        if (!mCustomViewPortEnabled) {
            float left = 0f, top = 0f, right = 0f, bottom = 0f;
            Paint p = new Paint();
            if (mAxisLeft.needsOffset()) left += mAxisLeft.getRequiredWidthSpace(p);
            if (mAxisRight.needsOffset()) right += mAxisRight.getRequiredWidthSpace(p);
            if (mXAxis.isEnabled() && mXAxis.isDrawLabels()) {
                p.setTextSize(Utils.convertDpToPixel(mXAxis.getTextSize()));
                // The label band is measured from the letter A, whatever the labels are, whereas
                // MPAndroidChart measures the actual labels, including their rotation.
                float h = Utils.calcTextHeight(p, "A") + Utils.convertDpToPixel(mXAxis.getYOffset()) * 2f;
                XAxis.XAxisPosition pos = mXAxis.getPosition();
                if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) bottom += h;
                if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) top += h;
            }
            float min = Utils.convertDpToPixel(mMinOffset);
            mViewPortHandler.restrainViewPort(
                    Math.max(min, left + Utils.convertDpToPixel(mExtraLeftOffset)),
                    Math.max(min, top + Utils.convertDpToPixel(mExtraTopOffset)),
                    Math.max(min, right + Utils.convertDpToPixel(mExtraRightOffset)),
                    Math.max(min, bottom + Utils.convertDpToPixel(mExtraBottomOffset)));
        } else {
            mViewPortHandler.restrainViewPort(mCustomOffsets[0], mCustomOffsets[1], mCustomOffsets[2], mCustomOffsets[3]);
        }
        prepareValuePxMatrix();
        applyScaleLimits();
        applyPendingMove();
    }

    protected void prepareValuePxMatrix() {
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
    }

    /** Zoom limits from the visible x range limits: never less than the whole range, as asked otherwise. */
    private void applyScaleLimits() {
        float range = mXAxis.mAxisRange;
        if (range <= 0f) return;
        float minScale = mVisibleXRangeMax > 0f ? range / mVisibleXRangeMax : 1f;
        float maxScale = mVisibleXRangeMin > 0f ? range / mVisibleXRangeMin : Float.MAX_VALUE;
        mViewPortHandler.setMinMaxScaleX(minScale, maxScale);
    }

    private void applyPendingMove() {
        if (Float.isNaN(mPendingMoveX) || mData == null || !mViewPortHandler.hasChartDimens() || mXAxis.mAxisRange <= 0f) return;
        float scale = mViewPortHandler.getScaleX();
        float base = (mPendingMoveX - mXAxis.mAxisMinimum) / mXAxis.mAxisRange * mViewPortHandler.contentWidth();
        mViewPortHandler.setScaleAndTrans(scale, -base * scale);
        mPendingMoveX = Float.NaN;
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mRenderer == null) return;
        if (mAutoScaleMinMaxEnabled) {
            mData.calcMinMaxY(getLowestVisibleX(), getHighestVisibleX());
            mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
            mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
            calculateOffsets();
        }
        // Labels follow each enabled axis's range as it stands now (a renderer set by hand may draw another axis).
        if (mAxisLeft.isEnabled()) mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum, false);
        if (mAxisRight.isEnabled()) mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum, false);
        mXAxisRenderer.computeAxis(getLowestVisibleX(), getHighestVisibleX(), false);
        if (mDrawGridBackground) canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        mAxisRendererLeft.renderLimitLines(canvas);
        mAxisRendererRight.renderLimitLines(canvas);

        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        mRenderer.drawExtras(canvas);
        canvas.restoreToCount(save);

        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        mRenderer.drawValues(canvas);
        if (mDescription.isEnabled() && !mDescription.getText().isEmpty()) {
            // The description is drawn with the no-data paint at a fixed 10 px inset.
            // MPAndroidChart uses a separate paint with the description's own text size, colour,
            // alignment, offsets and position.
            mInfoPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - mViewPortHandler.offsetRight() - 10f, getHeight() - mViewPortHandler.offsetBottom() - 10f, mInfoPaint);
        }
        drawMarkers(canvas);
    }

    /** The entry nearest the touch along x (then y) over every data set that can be highlighted. */
    @Override public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) return null;
        List<? extends ChartData<?>> all = mData instanceof CombinedData
                ? ((CombinedData) mData).getAllData() : Collections.singletonList(mData);
        float xVal = (float) mLeftAxisTransformer.getValuesByTouchPoint(x, y).x;
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        for (int i = 0; i < all.size(); i++) {
            List<? extends IDataSet<?>> sets = all.get(i).getDataSets();
            for (int j = 0; j < sets.size(); j++) {
                IDataSet<?> set = sets.get(j);
                if (!set.isHighlightEnabled() || set.getEntryCount() == 0) continue;
                Entry e = set.getEntryForXValue(xVal, Float.NaN);
                if (e == null) continue;
                MPPointD px = getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY());
                float dx = Math.abs((float) px.x - x), dy = Math.abs((float) px.y - y);
                // No distance cap applies here: the nearest highlightable entry wins however far
                // it is from the touch. MPAndroidChart's highlighter gives null beyond the chart's
                // maximum highlight distance.
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx; bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), (float) px.x, (float) px.y, j, set.getAxisDependency());
                    if (mData instanceof CombinedData) best.setDataIndex(i);
                }
            }
        }
        return best;
    }

    public Entry getEntryByTouchPoint(float x, float y) {
        Highlight h = getHighlightByTouchPoint(x, y);
        return h == null ? null : mData.getEntryForHighlight(h);
    }
    public MPPointD getValuesByTouchPoint(float x, float y, YAxis.AxisDependency axis) { return getTransformer(axis).getValuesByTouchPoint(x, y); }
    public MPPointD getPixelForValues(float x, float y, YAxis.AxisDependency axis) { return getTransformer(axis).getPixelForValues(x, y); }
    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        if (e == null) return null;
        MPPointD p = getPixelForValues(e.getX(), e.getY(), axis);
        return new MPPointF((float) p.x, (float) p.y);
    }

    @Override public float getLowestVisibleX() {
        return Math.max(mXAxis.mAxisMinimum, (float) mLeftAxisTransformer.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom()).x);
    }
    @Override public float getHighestVisibleX() {
        return Math.min(mXAxis.mAxisMaximum, (float) mLeftAxisTransformer.getValuesByTouchPoint(mViewPortHandler.contentRight(), mViewPortHandler.contentBottom()).x);
    }

    /** Moves the view so x is at the left edge of the content (done once the chart has data and a size). */
    public void moveViewToX(float xValue) {
        mPendingMoveX = xValue;
        applyPendingMove();
        invalidate();
    }

    /** Zooms by scaleX around the pixel x; the y scale stays 1. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // MPAndroidChart also scales y by scaleY about the y pixel; here scaleY and y are ignored.
        Matrix m = new Matrix(mViewPortHandler.getMatrixTouch());
        m.postScale(scaleX, 1f, x - mViewPortHandler.contentLeft(), 0f);
        mViewPortHandler.refresh(m, this, true);
    }

    /**
     * Both limits are stored and turned into a scale again at each offset pass, so they follow
     * later data. MPAndroidChart turns a limit into a scale once, from the x range at the time of
     * the call.
     */
    public void setVisibleXRangeMinimum(float minXRange) { mVisibleXRangeMin = minXRange; applyScaleLimits(); }
    public void setVisibleXRangeMaximum(float maxXRange) { mVisibleXRangeMax = maxXRange; applyScaleLimits(); }
    /** Fixed offsets in pixels instead of the computed ones. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomViewPortEnabled = true;
        mCustomOffsets[0] = left; mCustomOffsets[1] = top; mCustomOffsets[2] = right; mCustomOffsets[3] = bottom;
        calculateOffsets();
    }
    public float getMinOffset() { return mMinOffset; }
    public void setMinOffset(float dp) { mMinOffset = dp; }

    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    @Override public YAxis getAxis(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight; }
    @Override public Transformer getTransformer(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer; }
    public YAxisRenderer getRendererLeftYAxis() { return mAxisRendererLeft; }
    public void setRendererLeftYAxis(YAxisRenderer r) { mAxisRendererLeft = r; }
    public YAxisRenderer getRendererRightYAxis() { return mAxisRendererRight; }
    public void setRendererRightYAxis(YAxisRenderer r) { mAxisRendererRight = r; }
    public XAxisRenderer getRendererXAxis() { return mXAxisRenderer; }

    public boolean isAutoScaleMinMaxEnabled() { return mAutoScaleMinMaxEnabled; }
    public void setAutoScaleMinMaxEnabled(boolean enabled) { mAutoScaleMinMaxEnabled = enabled; }
    public boolean isDragEnabled() { return mDragEnabled; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public boolean isScaleEnabled() { return mScaleXEnabled && mScaleYEnabled; }
    public void setScaleEnabled(boolean enabled) { mScaleXEnabled = enabled; mScaleYEnabled = enabled; }
    public boolean isScaleXEnabled() { return mScaleXEnabled; }
    public void setScaleXEnabled(boolean enabled) { mScaleXEnabled = enabled; }
    public boolean isScaleYEnabled() { return mScaleYEnabled; }
    public void setScaleYEnabled(boolean enabled) { mScaleYEnabled = enabled; }
    public boolean isPinchZoomEnabled() { return mPinchZoomEnabled; }
    public void setPinchZoom(boolean enabled) { mPinchZoomEnabled = enabled; }
    public boolean isDoubleTapToZoomEnabled() { return mDoubleTapToZoomEnabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoomEnabled = enabled; }
    public boolean isHighlightPerDragEnabled() { return mHighlightPerDragEnabled; }
    public void setHighlightPerDragEnabled(boolean enabled) { mHighlightPerDragEnabled = enabled; }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    public void setGridBackgroundColor(int color) { mGridBackgroundPaint.setColor(color); }

    public float getYChartMin() { return Math.min(mAxisLeft.mAxisMinimum, mAxisRight.mAxisMinimum); }
    public float getYChartMax() { return Math.max(mAxisLeft.mAxisMaximum, mAxisRight.mAxisMaximum); }
}
