// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.data;

import android.graphics.Paint;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import java.util.List;

/** Candles. A colour left unset (NONE) falls back to the data set's colour. */
public class CandleDataSet extends LineScatterCandleRadarDataSet<CandleEntry> implements ICandleDataSet {
    public static final int NONE = 0x00112233;
    private float mShadowWidth = 3f, mBarSpace = 0.1f;
    private int mShadowColor = NONE, mIncreasingColor = NONE, mDecreasingColor = NONE, mNeutralColor = NONE;
    private boolean mShadowColorSameAsCandle;
    private Paint.Style mIncreasingStyle = Paint.Style.STROKE, mDecreasingStyle = Paint.Style.FILL;

    public CandleDataSet(List<CandleEntry> values, String label) { super(values, label); }
    @Override public float getBarSpace() { return mBarSpace; }
    public void setBarSpace(float space) { mBarSpace = Math.max(0f, Math.min(0.45f, space)); }
    @Override public float getShadowWidth() { return mShadowWidth; }
    /**
     * Keeps the width exactly as passed, unlike the library, which converts this dp value to
     * pixels when it is set.
     */
    public void setShadowWidth(float dp) { mShadowWidth = dp; }
    @Override public int getShadowColor() { return mShadowColor; }
    public void setShadowColor(int color) { mShadowColor = color; }
    @Override public boolean getShadowColorSameAsCandle() { return mShadowColorSameAsCandle; }
    public void setShadowColorSameAsCandle(boolean same) { mShadowColorSameAsCandle = same; }
    @Override public int getIncreasingColor() { return mIncreasingColor; }
    public void setIncreasingColor(int color) { mIncreasingColor = color; }
    @Override public int getDecreasingColor() { return mDecreasingColor; }
    public void setDecreasingColor(int color) { mDecreasingColor = color; }
    @Override public int getNeutralColor() { return mNeutralColor; }
    public void setNeutralColor(int color) { mNeutralColor = color; }
    @Override public Paint.Style getIncreasingPaintStyle() { return mIncreasingStyle; }
    public void setIncreasingPaintStyle(Paint.Style s) { mIncreasingStyle = s; }
    @Override public Paint.Style getDecreasingPaintStyle() { return mDecreasingStyle; }
    public void setDecreasingPaintStyle(Paint.Style s) { mDecreasingStyle = s; }
}
