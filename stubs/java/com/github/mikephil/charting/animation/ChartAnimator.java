// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.animation;

/** No animations are called: both phases stay at 1. */
public class ChartAnimator {
    public float getPhaseX() { return 1f; }
    public float getPhaseY() { return 1f; }
}
