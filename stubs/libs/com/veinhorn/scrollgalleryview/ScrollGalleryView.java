/*
 * Stand-in for the ScrollGalleryView library, which no registry serves here: only the members this
 * app calls. A ViewPager of full images over a scrolling row of thumbnails, all built in code; a
 * tap on a thumbnail shows its page, and the row follows the page shown. Each page shows a
 * progress bar until its loader reports success. With zoom on, two fingers scale an image (1x to
 * 4x). Pages are plain views, so the FragmentManager is not needed.
 */
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ScrollGalleryView extends LinearLayout {
    private final List<MediaInfo> media = new ArrayList<>();
    private final ViewPager viewPager;
    private final HorizontalScrollView thumbnailScroll;
    private final LinearLayout thumbnails;
    private int thumbnailSize = 100;
    private boolean zoom;

    public ScrollGalleryView(Context context) {
        this(context, null);
    }

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new Pages());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                View thumbnail = thumbnails.getChildAt(position);
                thumbnailScroll.smoothScrollTo(thumbnail.getLeft() - (thumbnailScroll.getWidth() - thumbnail.getWidth()) / 2, 0);
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        thumbnailScroll = new HorizontalScrollView(context);
        thumbnails = new LinearLayout(context);
        thumbnailScroll.addView(thumbnails);
        addView(thumbnailScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ScrollGalleryView setThumbnailSize(int size) {
        thumbnailSize = size;
        return this;
    }

    public ScrollGalleryView setZoom(boolean zoom) {
        this.zoom = zoom;
        return this;
    }

    public ScrollGalleryView setFragmentManager(FragmentManager fragmentManager) {
        return this;
    }

    public ScrollGalleryView addMedia(List<MediaInfo> infos) {
        for (MediaInfo info : infos) {
            int page = media.size();
            media.add(info);
            ImageView thumbnail = new ImageView(getContext());
            thumbnail.setOnClickListener(v -> viewPager.setCurrentItem(page));
            thumbnails.addView(thumbnail, new LayoutParams(thumbnailSize, thumbnailSize));
            info.getLoader().loadThumbnail(getContext(), thumbnail, () -> { });
        }
        viewPager.getAdapter().notifyDataSetChanged();
        return this;
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return media.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(getContext());
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ProgressBar progress = new ProgressBar(getContext());
            page.addView(progress, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            if (zoom) zoomable(image);
            media.get(position).getLoader().loadMedia(getContext(), image, () -> progress.setVisibility(GONE));
            container.addView(page);
            return page;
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

    private void zoomable(ImageView image) {
        ScaleGestureDetector detector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float scale = Math.max(1f, Math.min(image.getScaleX() * d.getScaleFactor(), 4f));
                image.setPivotX(d.getFocusX());
                image.setPivotY(d.getFocusY());
                image.setScaleX(scale);
                image.setScaleY(scale);
                return true;
            }
        });
        image.setOnTouchListener((v, event) -> {
            // Two fingers belong to the zoom, not to the pager's swipe.
            if (event.getPointerCount() > 1) v.getParent().requestDisallowInterceptTouchEvent(true);
            return detector.onTouchEvent(event);
        });
    }
}
