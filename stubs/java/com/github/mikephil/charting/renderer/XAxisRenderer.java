// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** The x axis: labels for the visible range above or below the content, vertical grid lines. */
public class XAxisRenderer extends AxisRenderer {
    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        mXAxis = xAxis;
    }

    private float[] positions() {
        float[] p = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < mXAxis.mEntryCount; i++) p[i * 2] = mXAxis.mEntries[i];
        mTrans.pointValuesToPixel(p);
        return p;
    }

    private boolean top() { XAxis.XAxisPosition p = mXAxis.getPosition(); return p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.BOTH_SIDED; }
    private boolean bottom() { XAxis.XAxisPosition p = mXAxis.getPosition(); return p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTH_SIDED; }

    /**
     * Draws every in-range label centred and upright, while MPAndroidChart also applies the axis's
     * label rotation angle, centred axis labels and first/last label clipping avoidance.
     */
    @Override public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabels()) return;
        applyLabelStyle();
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        float yOffset = Utils.convertDpToPixel(mXAxis.getYOffset()), h = Utils.calcTextHeight(mAxisLabelPaint, "A");
        float[] p = positions();
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            if (!mViewPortHandler.isInBoundsX(p[i * 2])) continue;
            String label = mXAxis.getFormattedLabel(i);
            switch (mXAxis.getPosition()) {
                case TOP_INSIDE: c.drawText(label, p[i * 2], mViewPortHandler.contentTop() + yOffset + h, mAxisLabelPaint); break;
                case BOTTOM_INSIDE: c.drawText(label, p[i * 2], mViewPortHandler.contentBottom() - yOffset, mAxisLabelPaint); break;
                default:
                    if (top()) c.drawText(label, p[i * 2], mViewPortHandler.contentTop() - yOffset, mAxisLabelPaint);
                    if (bottom()) c.drawText(label, p[i * 2], mViewPortHandler.contentBottom() + yOffset + h, mAxisLabelPaint);
            }
        }
    }

    @Override public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLines()) return;
        applyGridStyle();
        float[] p = positions();
        for (int i = 0; i < p.length; i += 2) {
            if (mViewPortHandler.isInBoundsX(p[i])) c.drawLine(p[i], mViewPortHandler.contentTop(), p[i], mViewPortHandler.contentBottom(), mGridPaint);
        }
    }

    @Override public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLine()) return;
        applyGridStyle();
        float l = mViewPortHandler.contentLeft(), r = mViewPortHandler.contentRight();
        if (top() || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE) c.drawLine(l, mViewPortHandler.contentTop(), r, mViewPortHandler.contentTop(), mAxisLinePaint);
        if (bottom() || mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE) c.drawLine(l, mViewPortHandler.contentBottom(), r, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    /**
     * Draws nothing, whereas MPAndroidChart draws each enabled x-axis limit line as a vertical
     * line with its label.
     */
    @Override public void renderLimitLines(Canvas c) {}
}
