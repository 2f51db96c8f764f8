/*
 * Shows the pager's page titles as a scrollable row of tab labels and keeps that row in step with
 * the pager. setViewPager builds the tabs and registers the inner listener. The listener then
 * feeds currentPosition and currentPositionOffset, which onDraw reads to place the line under the
 * tabs and scrollToChild reads to keep the selected tab centred. The first centring waits for
 * onLayout, because tabs have no positions until layout. Text colours change only when a page is
 * selected, while the line and the scroll follow every scroll step.
 */
package com.dalrofen.www.app.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalrofen.www.app.R;

/**
 * A row of tabs with the pager's page titles. The line under the selected tab follows the paging,
 * the row scrolls to keep the selected tab in view, and a tap on a tab selects its page. When the
 * tabs are narrower than the strip, the spare width is shared among them.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private LinearLayout tabsContainer;
    private ViewPager pager;
    private final ViewPager.OnPageChangeListener pageListener = new PageListener();
    private Paint indicatorPaint;
    private int indicatorHeight;
    private int tabPadding;
    private int selectedColor;
    private int normalColor;
    private int currentPosition;
    private float currentPositionOffset;
    private boolean scrollOnLayout;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When the tabs are narrower than the strip, this stretches the tab container to the
        // strip's width, so the weights set in addTab can share out the spare width.
        setFillViewport(true);
        // A HorizontalScrollView skips onDraw by default, and the indicator is drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Fixed pixel sizes for this screen: a 2dp indicator and 12dp of padding on each side of a
        // tab.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        selectedColor = ContextCompat.getColor(context, R.color.colorPrimary);
        normalColor = ContextCompat.getColor(context, R.color.textNormal);
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(selectedColor);
    }

    /**
     * Builds one tab per page of the pager's current adapter. Calling it again, for example after a
     * new adapter was set, rebuilds the tabs.
     */
    public void setViewPager(ViewPager pager) {
        // Unhooks the previous pager so its paging no longer moves this strip. It also stops a
        // second call with the same pager from registering the listener twice.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);

        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gets no tabs; onDraw and scrollToChild then find no child and
        // do nothing.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0;
        updateTabColors();
        // Tabs have no positions until the next layout, so centring the current tab is put off
        // until onLayout.
        scrollOnLayout = true;
        requestLayout();
        invalidate();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the pager field at click time, so taps go to whichever pager was set last.
                pager.setCurrentItem(position);
            }
        });
        // The width is the text plus padding, and weight 1 adds an equal share of any spare width
        // to each tab. Once the tabs overflow and the row scrolls, the weight has no effect.
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
    }

    private void updateTabColors() {
        // Every child is cast to TextView, since the container holds only tabs built by addTab.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == currentPosition ? selectedColor : normalColor);
        }
    }

    /**
     * Scrolls so that the tab at position, moved on by offset of its width, sits in the middle.
     */
    private void scrollToChild(int position, float offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        // Puts the reached point in the middle of the strip. For example, a tab at left 200 and
        // width 100 in a 400-wide strip gives 200 - 150 = 50 at offset 0, and 200 + 50 - 150 = 100
        // at offset 0.5.
        int x = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        scrollTo(x, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (scrollOnLayout) {
            scrollOnLayout = false;
            // Runs once per setViewPager, with offset 0 because setViewPager reset it.
            scrollToChild(currentPosition, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        // Between two pages the line slides and stretches towards the next tab.
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Moves the line only while the pager is between pages and a next tab exists, so on the
        // last tab the line stays put. For example, with the current tab at 0..100, the next at
        // 100..260 and offset 0.25, the line spans 25..140.
        if (currentPositionOffset > 0f && next != null) {
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        int height = getHeight();
        // The line is drawn along the bottom edge of the strip, indicatorHeight tall.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the left page of the pair being shown and positionOffset is the fraction
            // towards the next one, so the strip scrolls and the line moves smoothly during a
            // swipe.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            scrollToChild(position, positionOffset);
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            currentPositionOffset = 0;
            // Colours are updated only here, once per selection, not on every scroll step.
            updateTabColors();
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When paging stops, this snaps the scroll to the selected tab, dropping any
                // leftover fraction from the last scroll step.
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }
    }
}
