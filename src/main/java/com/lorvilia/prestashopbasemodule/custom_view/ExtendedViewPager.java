/*
 * ViewPager whose child scroll check defers to children implementing Scrollable, so such a child
 * can keep a horizontal drag for itself; other views get ViewPager's default check.
 */
package com.lorvilia.prestashopbasemodule.custom_view;

import widget.Scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ExtendedViewPager extends ViewPager {
    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof Scrollable)
            return ((Scrollable) v).canScrollBy(-dx);
        else
            return super.canScroll(v, checkV, dx, x, y);
    }
}
