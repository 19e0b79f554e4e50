// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

/** A horizontal line at a fixed y value, with an optional label. */
public class LimitLine extends ComponentBase {
    private final float mLimit;
    private final String mLabel;
    private int mLineColor = Color.rgb(237, 91, 91);
    private float mLineWidth = 2f;
    private DashPathEffect mDash;

    public LimitLine(float limit) { this(limit, ""); }
    public LimitLine(float limit, String label) { mLimit = limit; mLabel = label; }
    public float getLimit() { return mLimit; }
    public String getLabel() { return mLabel; }
    public int getLineColor() { return mLineColor; }
    public void setLineColor(int color) { mLineColor = color; }
    public float getLineWidth() { return mLineWidth; }
    public void setLineWidth(float dp) { mLineWidth = dp; }
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }
    public DashPathEffect getDashPathEffect() { return mDash; }
}
