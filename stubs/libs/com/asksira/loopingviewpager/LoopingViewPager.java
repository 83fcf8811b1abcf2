/*
 * Stand-in for the LoopingViewPager library, which no registry serves here: only the members this
 * app calls. A ViewPager that opens an infinite LoopingPagerAdapter on its first item in the
 * middle of the looped range.
 */
package com.asksira.loopingviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class LoopingViewPager extends ViewPager {

    public LoopingViewPager(Context context) {
        super(context);
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof LoopingPagerAdapter)
            setCurrentItem(((LoopingPagerAdapter<?>) adapter).startPosition(), false);
    }
}
