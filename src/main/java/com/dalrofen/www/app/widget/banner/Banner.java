/*
 * A paging banner that wraps a ViewPager built in the constructor. Callers set the images, the
 * image loader and an optional click listener, then call start(). start installs a fresh adapter
 * and posts autoPlayTask, which advances one page every DELAY_TIME and reposts itself. Touches,
 * attaching and detaching stop or restart that task, but only once started is set.
 */
package com.dalrofen.www.app.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalrofen.www.app.widget.banner.listener.OnBannerListener;
import com.dalrofen.www.app.widget.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of pictures, one at a time, that turns to the next every few seconds and back to the first
 * after the last. The image loader fills each picture from its list item. Paging pauses while the
 * banner is touched or off screen.
 */
public class Banner extends FrameLayout {

    /**
     * The pause between pages, in milliseconds.
     */
    private static final int DELAY_TIME = 3000;

    private ViewPager viewPager;
    /**
     * Read by the adapter and by autoPlayTask at run time; a new list set with setImages shows
     * only after the next start().
     */
    private List<?> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    /**
     * Set by start(); until then neither touch nor attach posts the paging task.
     */
    private boolean started;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // Example: with 3 pictures on index 2, (2 + 1) % 3 = 0, so it returns to the first.
            // With 0 or 1 pictures it neither pages nor reposts, and paging only resumes after
            // startAutoPlay runs again.
            int count = images.size();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImages(List<?> images) {
        this.images = images;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the pictures from the first one and starts paging. Calling it again shows the current
     * list anew.
     */
    public void start() {
        started = true;
        // A new adapter each call makes the pager drop old pages and show the current list from
        // index 0.
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setCurrentItem(0);
        startAutoPlay();
    }

    private void startAutoPlay() {
        // Removes any pending run first, so repeated calls never leave two tasks paging twice as
        // fast.
        removeCallbacks(autoPlayTask);
        postDelayed(autoPlayTask, DELAY_TIME);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (started) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // A finger down stops paging; lifting or cancelling restarts it with a full delay.
                removeCallbacks(autoPlayTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the task so it stops posting to a view that is off screen; onAttachedToWindow
        // posts it again.
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity is enough
            // here.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // imageLoader is used without a null check, so it must be set before start().
            imageLoader.displayImage(getContext(), images.get(position), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is the list index directly, since the adapter adds no extra
                        // pages for wrapping.
                        listener.OnBannerClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
