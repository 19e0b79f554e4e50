// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.data;

public class Entry extends BaseEntry {
    private float x;
    public Entry() {}
    public Entry(float x, float y) { super(y); this.x = x; }
    public Entry(float x, float y, Object data) { super(y, data); this.x = x; }
    public float getX() { return x; }
    public void setX(float x) { this.x = x; }
    /** Lowest and highest y this entry covers (a candle spans low..high). */
    public float getYLow() { return getY(); }
    public float getYHigh() { return getY(); }
    @Override public String toString() { return "Entry x: " + x + " y: " + getY(); }
}
