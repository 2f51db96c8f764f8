/*
 * Pull-to-refresh header view holding an arrow, a status text and a progress spinner, updated from
 * the PtrUiHandler callbacks. At rest it reads "pull to refresh" with the spinner hidden, and on
 * prepare the arrow appears. While a touch drags past the refresh offset the arrow flips up and
 * the text reads "release to refresh"; dragging back below flips it down again. Refreshing hides
 * the arrow and shows the spinner, and completion shows a finished text. The container's top
 * padding comes from the constructor.
 */
package com.dalrofen.www.app.third.ptr.header;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.third.ptr.PtrFrameLayout;
import com.dalrofen.www.app.third.ptr.PtrUiHandler;
import com.dalrofen.www.app.third.ptr.indicator.PtrIndicator;

/**
 * This layout view for "Pull to Refresh" support Customizing Header Height
 */
public class PtrClassicHeader extends FrameLayout implements PtrUiHandler {

    /**
     * Default of 150 ms, replaced by the ptr_rotate_duration attribute when present.
     */
    private int rotateDuration = 150;
    protected RotateAnimation rotateUpAnimation;
    protected RotateAnimation rotateDownAnimation;
    /**
     * Used in initView as the container's top padding, replacing the top padding the layout
     * declares.
     */
    private int headerPaddingTop;

    private View arrowView;
    private TextView statusText; //状态文字
    private ProgressBar progressBar;


    /**
     * initView gets no AttributeSet here, so the rotate duration can only come from the theme or
     * the 150 ms default.
     */
    public PtrClassicHeader(Context context, int headerPaddingTop) {
        super(context);
        this.headerPaddingTop = headerPaddingTop;
        initView(null);
    }

    // hide the arrow and stop its animation
    private void hideArrow() {
        // Clearing also drops the angle held by fillAfter, so the arrow is unrotated the next time
        // it is shown.
        arrowView.clearAnimation();
        arrowView.setVisibility(View.INVISIBLE);
    }

    /**
     * call this method to reset UI state
     */
    private void resetView() {
        hideArrow();
        statusText.setText("下拉刷新...");
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Order matters. The duration is read before initAnimations copies it into both animations,
     * and the views are looked up before resetView uses them; reversing either would keep 150 ms
     * or touch null views.
     */
    protected void initView(AttributeSet attrs) {
        final TypedArray arr = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.PtrClassicHeader,
                0,
                0
        );
        if (arr != null) {
            rotateDuration = arr.getInt(R.styleable.PtrClassicHeader_ptr_rotate_duration, rotateDuration);
            arr.recycle();
        }
        // init view
        initAnimations();
        LayoutInflater.from(getContext()).inflate(R.layout.module_home_ptr_header_layout, this);
        LinearLayout containerView = findViewById(R.id.v_header_container);
        // Only the top padding changes; left, right and bottom keep the layout's values.
        containerView.setPadding(containerView.getPaddingLeft(), headerPaddingTop, containerView.getPaddingRight(), containerView.getPaddingBottom());
        arrowView = findViewById(R.id.iv_header_arrow);
        statusText = findViewById(R.id.tv_header_status);
        progressBar = findViewById(R.id.pb);
        progressBar.setIndeterminateDrawable(getContext().getResources().getDrawable(R.drawable.pro_on_progress));
        resetView();
    }

    /**
     * GONE takes the spinner out of layout, while reset and prepare use INVISIBLE, which keeps its
     * space.
     */
    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        hideArrow();
        statusText.setText("刷新完成...");
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetView();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        hideArrow();
        statusText.setText("正在刷新...");
        progressBar.setVisibility(View.VISIBLE);
    }


    // init animations
    protected void initAnimations() {
        // Both animations turn the arrow half a turn about its centre. fillAfter keeps the end
        // angle, so the arrow stays flipped until the other animation runs or hideArrow clears it.
        rotateUpAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setInterpolator(new LinearInterpolator());
        rotateUpAnimation.setDuration(rotateDuration);
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setInterpolator(new LinearInterpolator());
        rotateDownAnimation.setDuration(rotateDuration);
        rotateDownAnimation.setFillAfter(true);
    }

    /**
     * called with the current position whenever the position changes
     */
    protected void onOffsetChanged(int offset) {
    }

    /**
     * The arrow is shown without animation here. Refresh begin, completion and reset hide it
     * again.
     */
    @Override
    public void onUIPrepare(PtrFrameLayout frame) {
        statusText.setText("下拉刷新...");
        progressBar.setVisibility(View.INVISIBLE);
        arrowView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int offsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosition();
        final int lastPos = ptrIndicator.getLastPosition();
        onOffsetChanged(currentPos);
        // Example with offsetToRefresh 100: moving from 120 to 90 plays rotateDown, and 90 to 120
        // plays rotateUp. Moving from 100 to 110 also counts as upward because lastPos <= offset,
        // while 110 to 100 matches neither branch.
        if (currentPos < offsetToRefresh && lastPos >= offsetToRefresh) {
            // This reacts only while the finger is down and the status is PTR_STATUS_PREPARE.
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE && arrowView != null) {
                statusText.setText("下拉刷新...");
                arrowView.clearAnimation();
                arrowView.startAnimation(rotateDownAnimation);
            }
        } else if (currentPos > offsetToRefresh && lastPos <= offsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE && arrowView != null) {
                statusText.setText("释放刷新...");
                arrowView.clearAnimation();
                arrowView.startAnimation(rotateUpAnimation);
            }
        }
    }
}
