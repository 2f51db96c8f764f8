/*
 * Switches one container between content, loading, empty, error and no-network states. Each state
 * view other than content is inflated from its layout attribute the first time its show method
 * runs, added at index 0 at full size and then kept. showViewByStatus makes the view for the
 * current state visible and sets every other built view to GONE. Padding, retry listener and empty
 * text are read only when a state view is first built, so they take effect only if set before the
 * first matching show call.
 */
package com.dalrofen.www.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.util.DensityUtils;
import com.dalrofen.www.app.util.StringUtils;

/**
 * description: 多状态View(加载中、加载失败、空数据、无网络、正文)
 */
public class MultipleStatusView extends RelativeLayout {

    /**
     * Marks that no contentView attribute was given.
     */
    private static final int NULL_RESOURCE_ID = -1;

    /**
     * Status codes returned by getViewStatus; 0 is also the value before any show call.
     */
    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_NO_NETWORK = 4;

    private View mEmptyView;
    private View mErrorView;
    private View mLoadingView;
    private View mNoNetworkView;
    private View mContentView;

    private LayoutInflater mInflater;
    private OnClickListener mOnRetryClickListener;

    /**
     * Default text used only by the no-argument showEmpty().
     */
    private String mEmptyContent = "暂无数据";

    private int mEmptyViewResId;
    private int mErrorViewResId;
    private int mLoadingViewResId;
    private int mNoNetworkViewResId;
    private int mContentViewResId;

    /**
     * 当前状态
     */
    private int mViewStatus;

    /**
     * 顶部内边距
     */
    private int mPaddingTop;

    /**
     * Shared match-parent params for every view added here.
     */
    private final ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each state falls back to a default layout when its attribute is missing.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultipleStatusView, defStyleAttr, 0);
        mEmptyViewResId = a.getResourceId(R.styleable.MultipleStatusView_emptyView,
                R.layout.layout_empty_view);
        mErrorViewResId = a.getResourceId(R.styleable.MultipleStatusView_errorView,
                R.layout.layout_error_view);
        mLoadingViewResId = a.getResourceId(R.styleable.MultipleStatusView_loadingView,
                R.layout.layout_loading_view);
        mNoNetworkViewResId = a.getResourceId(R.styleable.MultipleStatusView_noNetworkView,
                R.layout.layout_no_network_view);
        mContentViewResId = a.getResourceId(R.styleable.MultipleStatusView_contentView, NULL_RESOURCE_ID);
        a.recycle();

        // Default top padding of 5dp for state views; setPaddingTop replaces it.
        mPaddingTop = DensityUtils.dipToPx(context, 5);
        // Every show method uses mInflater, so it is set here for views built in code as well.
        mInflater = LayoutInflater.from(context);
    }


    public int getViewStatus() {
        return mViewStatus;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // XML children exist by now, so the content view can be found, and the view starts in the
        // content state.
        showContent();
    }

    /**
     * Used only by showEmpty(), and only if the empty view has not been built yet.
     */
    public void setEmptyContent(String emptyContent) {
        this.mEmptyContent = emptyContent;
    }

    /**
     * Attached to the empty, error and no-network views when each is first inflated; a listener
     * set afterwards does not reach a view already built.
     */
    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        this.mOnRetryClickListener = onRetryClickListener;
    }

    /**
     * Affects only state views inflated after this call.
     */
    public void setPaddingTop(int paddingTop) {
        mPaddingTop = paddingTop;
    }

    /**
     * 显示正文
     */
    public final void showContent() {
        mViewStatus = STATUS_CONTENT;
        if (mContentView == null) {
            // Without a contentView attribute the child with id framelayout is used; if there is
            // none the field stays null and the next showContent looks again.
            if (mContentViewResId != NULL_RESOURCE_ID) {
                mContentView = mInflater.inflate(mContentViewResId, null);
                addView(mContentView, 0, mLayoutParams);
            } else {
                mContentView = findViewById(R.id.framelayout);
            }
        }
        showViewByStatus(mViewStatus);
    }

    /**
     * 显示空数据
     */
    public final void showEmpty() {
        showEmpty(mEmptyContent);
    }

    /**
     * 显示空数据
     *
     * @param emptyContent 空数据显示内容
     */
    public final void showEmpty(String emptyContent) {
        // Icon id 0 keeps the empty layout's own image.
        showEmpty(0, emptyContent);
    }

    /**
     * 显示空数据
     *
     * @param iconId 空数据显示图标资源id
     */
    public final void showEmpty(@DrawableRes int iconId) {
        // A null text keeps the empty layout's own text, not mEmptyContent.
        showEmpty(iconId, null);
    }

    /**
     * 显示空数据
     *
     * @param iconId         空数据显示图标资源id
     * @param emptyContent   空数据显示内容
     */
    public final void showEmpty(@DrawableRes int iconId, String emptyContent) {
        mViewStatus = STATUS_EMPTY;
        if (mEmptyView == null) {
            // Icon and text are applied only on this first inflation; later showEmpty calls with
            // other values only change visibility.
            mEmptyView = mInflater.inflate(mEmptyViewResId, null);
            mEmptyView.setPadding(0, mPaddingTop, 0, 0);
            // 0 or below leaves the layout's image in place.
            if (iconId > 0) {
                ((ImageView) mEmptyView.findViewById(R.id.iv_image)).setImageResource(iconId);
            }
            if (StringUtils.isNotEmpty(emptyContent)) {
                ((TextView) mEmptyView.findViewById(R.id.tv_content)).setText(emptyContent);
            }
            mEmptyView.setOnClickListener(mOnRetryClickListener);
            addView(mEmptyView, 0, mLayoutParams);
        }
        showViewByStatus(mViewStatus);
    }

    /**
     * 显示错误
     */
    public final void showError() {
        mViewStatus = STATUS_ERROR;
        if (mErrorView == null) {
            mErrorView = mInflater.inflate(mErrorViewResId, null);
            mErrorView.setPadding(0, mPaddingTop, 0, 0);
            mErrorView.setOnClickListener(mOnRetryClickListener);
            addView(mErrorView, 0, mLayoutParams);
        }
        showViewByStatus(mViewStatus);
    }

    /**
     * 显示无网络
     */
    public final void showNoNetwork() {
        mViewStatus = STATUS_NO_NETWORK;
        if (mNoNetworkView == null) {
            mNoNetworkView = mInflater.inflate(mNoNetworkViewResId, null);
            mNoNetworkView.setPadding(0, mPaddingTop, 0, 0);
            mNoNetworkView.setOnClickListener(mOnRetryClickListener);
            addView(mNoNetworkView, 0, mLayoutParams);
        }
        showViewByStatus(mViewStatus);
    }

    /**
     * 显示加载中
     */
    public final void showLoading() {
        // Repeat calls while already loading do nothing.
        if (mViewStatus == STATUS_LOADING) {
            return;
        }
        mViewStatus = STATUS_LOADING;
        if (mLoadingView == null) {
            mLoadingView = mInflater.inflate(mLoadingViewResId, null);
            ImageView ivLoading = mLoadingView.findViewById(R.id.iv_loading_icon);
            // Started through post so the frame animation begins after the image view is attached.
            final AnimationDrawable animationDrawable = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.loading_dialog);
            ivLoading.setImageDrawable(animationDrawable);
            try {
                ivLoading.post(new Runnable() {
                    public void run() {
                        animationDrawable.start();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
            addView(mLoadingView, 0, mLayoutParams);
        }
        showViewByStatus(mViewStatus);
    }

    /**
     * Only views already built are touched; a state never shown has no view yet.
     */
    private void showViewByStatus(int viewStatus) {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(viewStatus == STATUS_LOADING ? VISIBLE : GONE);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(viewStatus == STATUS_EMPTY ? VISIBLE : GONE);
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(viewStatus == STATUS_ERROR ? VISIBLE : GONE);
        }
        if (mNoNetworkView != null) {
            mNoNetworkView.setVisibility(viewStatus == STATUS_NO_NETWORK ? VISIBLE : GONE);
        }
        if (mContentView != null) {
            mContentView.setVisibility(viewStatus == STATUS_CONTENT ? VISIBLE : GONE);
        }
    }
}
