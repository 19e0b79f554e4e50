// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.ChartInterface;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** A chart view: keeps its data, components, renderer, marker, listeners and the current highlight. */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup implements ChartInterface {
    protected T mData;
    protected XAxis mXAxis = new XAxis();
    protected Description mDescription = new Description();
    protected Legend mLegend = new Legend();
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected ChartAnimator mAnimator = new ChartAnimator();
    protected DataRenderer mRenderer;
    protected IMarker mMarker;
    protected boolean mDrawMarkers = true, mTouchEnabled = true, mHighLightPerTapEnabled = true;
    protected Highlight[] mIndicesToHighlight;
    protected OnChartGestureListener mGestureListener;
    protected OnChartValueSelectedListener mSelectionListener;
    protected ChartTouchListener mChartTouchListener;
    protected float mExtraLeftOffset, mExtraTopOffset, mExtraRightOffset, mExtraBottomOffset;
    private String mNoDataText = "No chart data available.";
    protected Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) { super(context); init(); }
    public Chart(Context context, AttributeSet attrs) { super(context, attrs); init(); }
    public Chart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); init(); }

    protected void init() {
        setWillNotDraw(false);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    public T getData() { return mData; }
    /**
     * Unlike MPAndroidChart, where invalidate() must follow setData, this redraws by itself. It
     * also sets no default value formatter on the data sets.
     */
    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        if (data != null) notifyDataSetChanged();
        invalidate();
    }
    public void clear() { mData = null; mIndicesToHighlight = null; invalidate(); }
    public boolean isEmpty() { return mData == null || mData.getEntryCount() <= 0; }

    /** Recomputes ranges, labels and offsets after the data changed. */
    public abstract void notifyDataSetChanged();

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mViewPortHandler.setChartDimens(w, h);
        if (mData != null) notifyDataSetChanged();
        super.onSizeChanged(w, h, oldw, oldh);
    }
    /**
     * Child views get no layout here, whereas MPAndroidChart lays out each child over the whole
     * chart.
     */
    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {}

    @Override protected void onDraw(Canvas canvas) {
        if (mData == null && !mNoDataText.isEmpty()) canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (mChartTouchListener == null || mData == null || !mTouchEnabled) return false;
        return mChartTouchListener.onTouch(this, event);
    }

    /** Selects h (none when null), redraws, and tells the selection listener if asked. */
    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = h == null || mData == null ? null : mData.getEntryForHighlight(h);
        // Unlike MPAndroidChart, this does not pass the new highlight to the touch listener as its
        // last highlight.
        mIndicesToHighlight = e == null ? null : new Highlight[]{h};
        if (callListener && mSelectionListener != null) {
            if (e == null) mSelectionListener.onNothingSelected(); else mSelectionListener.onValueSelected(e, h);
        }
        invalidate();
    }
    public Highlight[] getHighlighted() { return mIndicesToHighlight; }
    public boolean valuesToHighlight() { return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null; }
    /**
     * This always gives null at this level, whereas MPAndroidChart asks the chart's highlighter,
     * so a chart that doesn't override this finds nothing by touch.
     */
    public Highlight getHighlightByTouchPoint(float x, float y) { return null; }

    /** The marker at each highlighted entry that has been drawn. */
    protected void drawMarkers(Canvas canvas) {
        if (mMarker == null || !mDrawMarkers || !valuesToHighlight()) return;
        for (Highlight h : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(h);
            if (e == null || !mViewPortHandler.isInBounds(h.getDrawX(), h.getDrawY())) continue;
            mMarker.refreshContent(e, h);
            mMarker.draw(canvas, h.getDrawX(), h.getDrawY());
        }
    }

    public XAxis getXAxis() { return mXAxis; }
    public Description getDescription() { return mDescription; }
    public Legend getLegend() { return mLegend; }
    @Override public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }
    public ChartAnimator getAnimator() { return mAnimator; }
    public DataRenderer getRenderer() { return mRenderer; }
    public void setRenderer(DataRenderer renderer) { if (renderer != null) mRenderer = renderer; }
    public IMarker getMarker() { return mMarker; }
    public void setMarker(IMarker marker) { mMarker = marker; }
    public boolean isDrawMarkersEnabled() { return mDrawMarkers; }
    public void setDrawMarkers(boolean enabled) { mDrawMarkers = enabled; }
    public OnChartGestureListener getOnChartGestureListener() { return mGestureListener; }
    public void setOnChartGestureListener(OnChartGestureListener l) { mGestureListener = l; }
    public OnChartValueSelectedListener getOnChartValueSelectedListener() { return mSelectionListener; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mSelectionListener = l; }
    public ChartTouchListener getOnTouchListener() { return mChartTouchListener; }
    public void setOnTouchListener(ChartTouchListener l) { mChartTouchListener = l; }

    public float getExtraLeftOffset() { return mExtraLeftOffset; }
    public void setExtraLeftOffset(float dp) { mExtraLeftOffset = dp; }
    public float getExtraTopOffset() { return mExtraTopOffset; }
    public void setExtraTopOffset(float dp) { mExtraTopOffset = dp; }
    public float getExtraRightOffset() { return mExtraRightOffset; }
    public void setExtraRightOffset(float dp) { mExtraRightOffset = dp; }
    public float getExtraBottomOffset() { return mExtraBottomOffset; }
    public void setExtraBottomOffset(float dp) { mExtraBottomOffset = dp; }
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = left; mExtraTopOffset = top; mExtraRightOffset = right; mExtraBottomOffset = bottom;
    }

    public void setNoDataText(String text) { mNoDataText = text == null ? "" : text; }
    public void setNoDataTextColor(int color) { mInfoPaint.setColor(color); }
    public boolean isTouchEnabled() { return mTouchEnabled; }
    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }
    public boolean isHighlightPerTapEnabled() { return mHighLightPerTapEnabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { mHighLightPerTapEnabled = enabled; }

    @Override public float getXChartMin() { return mXAxis.mAxisMinimum; }
    @Override public float getXChartMax() { return mXAxis.mAxisMaximum; }
}
