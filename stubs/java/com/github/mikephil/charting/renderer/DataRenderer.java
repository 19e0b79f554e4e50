// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws one kind of data: the data, the highlighted entries, the value texts and extras. */
public abstract class DataRenderer extends Renderer {
    protected ChartAnimator mAnimator;
    protected Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
        mAnimator = animator;
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setColor(Color.rgb(255, 187, 115));
        // Unlike the library, no 2 px highlight stroke and no grey 9dp value text are set as
        // defaults.
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public Paint getPaintRender() { return mRenderPaint; }
    public Paint getPaintHighlight() { return mHighlightPaint; }
    public Paint getPaintValues() { return mValuePaint; }

    protected void applyValueTextStyle(IDataSet<?> set) {
        // Size only; the library also applies the data set's typeface.
        mValuePaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
    }

    public abstract void drawData(Canvas c);
    public abstract void drawValues(Canvas c);
    public abstract void drawExtras(Canvas c);
    public abstract void drawHighlighted(Canvas c, Highlight[] indices);

    public void drawValue(Canvas c, String valueText, float x, float y, int color) {
        mValuePaint.setColor(color);
        c.drawText(valueText, x, y, mValuePaint);
    }
}
