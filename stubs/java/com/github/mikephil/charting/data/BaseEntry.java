// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.data;

public abstract class BaseEntry {
    private float y;
    private Object mData;
    public BaseEntry() {}
    public BaseEntry(float y) { this.y = y; }
    public BaseEntry(float y, Object data) { this.y = y; mData = data; }
    public float getY() { return y; }
    public void setY(float y) { this.y = y; }
    public Object getData() { return mData; }
    public void setData(Object data) { mData = data; }
}
