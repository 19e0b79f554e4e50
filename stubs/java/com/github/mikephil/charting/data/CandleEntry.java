// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.data;

/** One day's prices; y is the middle of high and low. */
public class CandleEntry extends Entry {
    private float mShadowHigh, mShadowLow, mOpen, mClose;
    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f);
        mShadowHigh = shadowH; mShadowLow = shadowL; mOpen = open; mClose = close;
    }
    public CandleEntry(float x, float shadowH, float shadowL, float open, float close, Object data) {
        this(x, shadowH, shadowL, open, close);
        setData(data);
    }
    public float getHigh() { return mShadowHigh; }
    public void setHigh(float v) { mShadowHigh = v; }
    public float getLow() { return mShadowLow; }
    public void setLow(float v) { mShadowLow = v; }
    public float getOpen() { return mOpen; }
    public void setOpen(float v) { mOpen = v; }
    public float getClose() { return mClose; }
    public void setClose(float v) { mClose = v; }
    @Override public float getYLow() { return mShadowLow; }
    @Override public float getYHigh() { return mShadowHigh; }
}
