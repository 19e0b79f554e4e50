// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Turns values into label text. Axes call the two-argument form, which defaults to the one-argument form. */
public abstract class ValueFormatter implements IAxisValueFormatter {
    @Override
    public String getFormattedValue(float value, AxisBase axis) { return getFormattedValue(value); }

    public String getFormattedValue(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.format("%.2f", value);
    }
}
