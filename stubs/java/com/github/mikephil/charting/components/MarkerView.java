// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import java.lang.ref.WeakReference;

/** A marker made from a layout: refreshed for the highlighted entry, then drawn beside it. */
public class MarkerView extends RelativeLayout implements IMarker {
    /**
     * Stays at 0,0 in this stub, which has no setOffset; the library's MarkerView lets callers set
     * it.
     */
    private final MPPointF mOffset = new MPPointF();
    private WeakReference<Chart> mChart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        inflated.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        inflated.layout(0, 0, inflated.getMeasuredWidth(), inflated.getMeasuredHeight());
    }

    public void setChartView(Chart chart) { mChart = new WeakReference<>(chart); }
    public Chart getChartView() { return mChart == null ? null : mChart.get(); }
    @Override public MPPointF getOffset() { return mOffset; }

    /** Keeps the marker inside the chart. */
    @Override public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF o = new MPPointF(mOffset.x, mOffset.y);
        Chart chart = getChartView();
        if (posX + o.x < 0) o.x = -posX;
        else if (chart != null && posX + getWidth() + o.x > chart.getWidth()) o.x = chart.getWidth() - posX - getWidth();
        if (posY + o.y < 0) o.y = -posY;
        else if (chart != null && posY + getHeight() + o.y > chart.getHeight()) o.y = chart.getHeight() - posY - getHeight();
        return o;
    }

    @Override public void refreshContent(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        int save = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(save);
    }
}
