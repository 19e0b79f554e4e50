// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.components;

/** Text drawn at the chart's lower right corner while enabled. */
public class Description extends ComponentBase {
    private String mText = "";
    public String getText() { return mText; }
    public void setText(String text) { mText = text; }
}
