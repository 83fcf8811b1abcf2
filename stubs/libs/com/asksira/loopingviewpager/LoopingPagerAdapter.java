/*
 * Stand-in for the LoopingViewPager library's adapter, which no registry serves here: only the
 * members this app calls. When infinite (and holding more than one item) it reports the list many
 * times over and maps each page to position modulo the list size; LoopingViewPager starts in the
 * middle, so paging either way wraps around.
 */
package com.asksira.loopingviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public abstract class LoopingPagerAdapter<T> extends PagerAdapter {
    private static final int LOOPS = 1000;

    private final ArrayList<T> itemList;
    private final boolean isInfinite;

    public LoopingPagerAdapter(ArrayList<T> itemList, boolean isInfinite) {
        this.itemList = itemList;
        this.isInfinite = isInfinite;
    }

    protected abstract View inflateView(int viewType, ViewGroup container, int listPosition);

    protected abstract void bindView(View convertView, int listPosition, int viewType);

    boolean loops() {
        return isInfinite && itemList.size() > 1;
    }

    int startPosition() {
        return loops() ? itemList.size() * (LOOPS / 2) : 0;
    }

    @Override
    public int getCount() {
        return loops() ? itemList.size() * LOOPS : itemList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int listPosition = position % itemList.size();
        View view = inflateView(0, container, listPosition);
        bindView(view, listPosition, 0);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
