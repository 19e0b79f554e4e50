// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Paint;

public final class Utils {
    private Utils() {}
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
    public static int calcTextHeight(Paint paint, String text) {
        android.graphics.Rect r = new android.graphics.Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }
}
