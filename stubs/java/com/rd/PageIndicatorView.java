// Stand-in for the page indicator view, written for this project from the program's callers.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots for the pages of the ViewPager beside it in the layout (the program only places
 * this view), the current page's dot white.
 */
public class PageIndicatorView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mPager;

    public PageIndicatorView(Context context) { super(context); }
    public PageIndicatorView(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!(getParent() instanceof ViewGroup)) return;
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount() && mPager == null; i++) {
            if (parent.getChildAt(i) instanceof ViewPager) mPager = (ViewPager) parent.getChildAt(i);
        }
        if (mPager != null) mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) { invalidate(); }
        });
    }

    @Override protected void onDraw(Canvas canvas) {
        int count = mPager == null || mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
        float r = getHeight() / 4f, step = r * 4f, x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mPager.getCurrentItem() ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + i * step, getHeight() / 2f, r, mPaint);
        }
    }
}
