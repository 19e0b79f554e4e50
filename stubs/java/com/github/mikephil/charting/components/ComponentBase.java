// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** What every chart component has: on/off, text colour and text size (dp). */
public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mXOffset = 5f, mYOffset = 5f, mTextSize = 10f;
    protected int mTextColor = Color.BLACK;

    public boolean isEnabled() { return mEnabled; }
    public void setEnabled(boolean enabled) { mEnabled = enabled; }
    public int getTextColor() { return mTextColor; }
    public void setTextColor(int color) { mTextColor = color; }
    public float getTextSize() { return mTextSize; }
    public void setTextSize(float dp) { mTextSize = Math.max(6f, Math.min(24f, dp)); }
    public float getXOffset() { return mXOffset; }
    public void setXOffset(float dp) { mXOffset = dp; }
    public float getYOffset() { return mYOffset; }
    public void setYOffset(float dp) { mYOffset = dp; }
}
