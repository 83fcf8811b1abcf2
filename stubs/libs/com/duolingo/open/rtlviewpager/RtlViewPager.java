/*
 * Stand-in for Duolingo's RtlViewPager, which no registry serves here: only the members this app
 * and TabLayout call. In a right-to-left layout, page i of the adapter sits at pager position
 * count-1-i, so the first page is on the right; getAdapter, getCurrentItem, setCurrentItem and the
 * page change listeners all speak in the adapter's own positions. As in the library, a call to
 * setCurrentItem(int, boolean) is reversed too, so keyboard arrow paging runs the wrong way in RTL.
 */
package com.duolingo.open.rtlviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

public class RtlViewPager extends ViewPager {
    private final Map<OnPageChangeListener, OnPageChangeListener> reversingListeners = new HashMap<>();
    private boolean rtl;
    private boolean flipping;

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        boolean nowRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL;
        if (nowRtl == rtl) return;
        int item = getCurrentItem();
        rtl = nowRtl;
        if (super.getAdapter() != null) {
            flipping = true;
            super.getAdapter().notifyDataSetChanged();
            flipping = false;
            setCurrentItem(item, false);
        }
    }

    private int reverse(int position) {
        return rtl && super.getAdapter() != null ? super.getAdapter().getCount() - 1 - position : position;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter == null ? null : new Reversing(adapter));
        setCurrentItem(0, false);
    }

    @Override
    public PagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        return adapter instanceof Reversing ? ((Reversing) adapter).pages : adapter;
    }

    @Override
    public int getCurrentItem() {
        return reverse(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(reverse(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(reverse(item), smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        OnPageChangeListener reversing = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (rtl && positionOffset > 0f)
                    listener.onPageScrolled(reverse(position + 1), 1f - positionOffset, positionOffsetPixels);
                else listener.onPageScrolled(reverse(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(reverse(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        };
        reversingListeners.put(listener, reversing);
        super.addOnPageChangeListener(reversing);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        OnPageChangeListener reversing = reversingListeners.remove(listener);
        if (reversing != null) super.removeOnPageChangeListener(reversing);
    }

    /**
     * Hands each pager position to the adapter reversed.
     */
    private class Reversing extends PagerAdapter {
        private final PagerAdapter pages;

        Reversing(PagerAdapter pages) {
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
            return pages.getCount();
        }

        @Override
        public void startUpdate(ViewGroup container) {
            pages.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return pages.instantiateItem(container, reverse(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            pages.destroyItem(container, reverse(position), object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            pages.setPrimaryItem(container, reverse(position), object);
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
            // A flip, or any change while reversed, moves every page, so an unchanged page is
            // rebuilt at its new position.
            int position = pages.getItemPosition(object);
            if (!rtl && !flipping) return position;
            return position < 0 ? POSITION_NONE : reverse(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pages.getPageTitle(reverse(position));
        }

        @Override
        public float getPageWidth(int position) {
            return pages.getPageWidth(reverse(position));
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
