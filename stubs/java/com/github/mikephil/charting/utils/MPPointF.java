// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x, y;
    public MPPointF() {}
    public MPPointF(float x, float y) { this.x = x; this.y = y; }
    public static MPPointF getInstance(float x, float y) { return new MPPointF(x, y); }
    public static MPPointF getInstance(MPPointF p) { return new MPPointF(p.x, p.y); }
}
