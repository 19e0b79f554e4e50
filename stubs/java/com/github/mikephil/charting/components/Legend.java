// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.components;

/** Only switched on or off by the program; not drawn. */
public class Legend extends ComponentBase {
}
