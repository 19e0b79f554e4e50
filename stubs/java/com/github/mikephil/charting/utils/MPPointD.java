// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.utils;

public class MPPointD {
    public double x, y;
    public MPPointD(double x, double y) { this.x = x; this.y = y; }
}
