/*
 * Stand-in for the InfiniteCycleViewPager library, which no registry serves here: only the members
 * this app calls. setAdapter wraps the adapter so that, with more than one page, its pages repeat
 * many times over (page = position modulo count) and the pager starts in the middle, so paging
 * either way cycles. The library's scaling effects are left out.
 */
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class HorizontalInfiniteCycleViewPager extends ViewPager {
    private static final int LOOPS = 1000;

    public HorizontalInfiniteCycleViewPager(Context context) {
        super(context);
    }

    public HorizontalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(new Cycle(adapter));
        setCurrentItem(adapter.getCount() > 1 ? adapter.getCount() * (LOOPS / 2) : 0, false);
    }

    private static class Cycle extends PagerAdapter {
        private final PagerAdapter pages;

        Cycle(PagerAdapter pages) {
            this.pages = pages;
            pages.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            return pages.getCount() > 1 ? pages.getCount() * LOOPS : pages.getCount();
        }

        @Override
        public void startUpdate(ViewGroup container) {
            pages.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return pages.instantiateItem(container, position % pages.getCount());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            pages.destroyItem(container, position % pages.getCount(), object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            pages.setPrimaryItem(container, position % pages.getCount(), object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            pages.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return pages.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            return pages.getItemPosition(object) == POSITION_UNCHANGED ? POSITION_UNCHANGED : POSITION_NONE;
        }

        @Override
        public Parcelable saveState() {
            return pages.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            pages.restoreState(state, loader);
        }
    }
}
