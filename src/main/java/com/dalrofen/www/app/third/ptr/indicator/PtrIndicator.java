/*
 * Tracks how far a pull-to-refresh view has been dragged, and answers questions about that
 * distance. setCurrentPosition moves the old value into lastPosition, and the has/is queries
 * compare the two values against the start (0), headerHeight, offsetPosition or a marked
 * refreshPosition. Touch input goes through onPressStart, then repeated onMove calls, then
 * endTouch; each onMove hands its delta to the overridable updateOffset. offsetPosition is derived
 * as offsetRatio × headerHeight, and the header and ratio setters keep it in step.
 */
package com.dalrofen.www.app.third.ptr.indicator;

import android.graphics.PointF;

/**
 * 当前页面状态，位置以及下拉的偏移量管理
 * 1.时刻记录当前的位置
 * 2.时刻记录上一次的位置
 * 3.记录最后的下拉或则上拉的偏移量
 * 4.记录最后触摸的点
 */
public class PtrIndicator {

    /**
     * Raw x delta of the last move; unlike offsetY it is never divided by a resistance ratio.
     */
    private float offsetX;

    //最后下拉或则上拉的偏移量
    private float offsetY;

    /**
     * Distance at which isCrossingOffset and isOverOffsetPosition switch; with the default ratio
     * 1.2 and a header of 100 it is 120.
     */
    protected int offsetPosition = 0;

    /**
     * Despite its name, onMove overwrites this with every move point, so deltas are measured from
     * the previous event, not from the press.
     */
    private PointF pressPoint = new PointF();

    //当前的位置
    private int currentPosition = 0;

    //上一次的位置
    private int lastPosition = 0;

    //按下的点位置
    private int pressPosition = 0;

    //下拉刷新控件的高度
    private int headerHeight;

    //上拉刷新控件的高度
    private int footerHeight;

    //刷新位置与头部高度的比例
    private float offsetRatio = 1.2f;

    //头部和底部拖动时的阻力系数
    private float headerRatio = 1.7f;
    private float footerRatio = 1.7f;

    //为true时按头部高度计算刷新高度，否则按底部高度
    private boolean headerMode = true;

    //是否正在触摸
    private boolean touching = false;
    /**
     * A negative value (the default -1) makes getRefreshHeight fall back to the header or footer
     * height; 0 or more overrides both.
     */
    private int customHeight = -1;
    /**
     * Changed only by markRefreshPosition; while it stays 0, isOverRefreshPosition is true for
     * every position of 0 or more.
     */
    private int refreshPosition = 0;

    public PtrIndicator() {
    }

    public void setHeaderMode(boolean isHeaderMode) {
        this.headerMode = isHeaderMode;
    }

    public boolean isHeaderMode() {
        return headerMode;
    }

    /**
     * 判断现在所下拉的距离是否是负数
     *
     * @param value 当前的距离
     * @return 是否是负数
     */
    public boolean isNegative(int value) {
        return value < 0;
    }

    public void setFooterRatio(float footerRatio) {
        this.footerRatio = footerRatio;
    }

    public void setHeaderRatio(float headerRatio) {
        this.headerRatio = headerRatio;
    }

    /**
     * 设置头部高度，并重新计算刷新位置
     *
     * @param height 头部高度
     */
    public void setHeaderHeight(int height) {
        headerHeight = height;
        updateOffsetPosition();
    }

    /**
     * 通过offsetRatio和headerHeight更新offsetPosition的值
     */
    protected void updateOffsetPosition() {
        // The cast truncates: 1.2 × 57 = 68.4 gives 68.
        offsetPosition = (int) (offsetRatio * headerHeight);
    }


    public int getOffsetPosition() {
        return offsetPosition;
    }

    public void setOffsetToRefresh(int offset) {
        // A zero headerHeight does not throw: float division gives Infinity, or NaN when offset is
        // also 0.
        offsetRatio = offset * 1.0f / headerHeight;
        // Stored directly rather than recomputed from the ratio, so it equals offset exactly even
        // where ratio × height would truncate to a different value.
        offsetPosition = offset;
    }

    /**
     * 在位置改变的时候回调
     */
    protected void onPositionChanged(int now, int old) {

    }

    public float getOffsetY() {
        return offsetY;
    }

    /**
     * 更新偏移距离
     *
     * @param x    当前的x位置
     * @param y    当前的y位置
     * @param deltaX x方向的偏移
     * @param deltaY y方向的偏移
     */
    protected void updateOffset(float x, float y, float deltaX, float deltaY) {
        // Only y is damped: with headerRatio 1.7, a 34 px finger move gives offsetY 20.
        // footerRatio is not used here.
        setOffset(deltaX, deltaY / headerRatio);
    }

    /**
     * 当开始触摸的时候，重置相关内容
     *
     * @param x 触摸点的x坐标
     * @param y 触摸点的y坐标
     */
    public void onPressStart(float x, float y) {
        touching = true;
        // Snapshot used by isPositionChanged to tell whether this gesture moved the view.
        pressPosition = currentPosition;
        pressPoint.set(x, y);
    }

    protected void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void setCustomHeight(int custom) {
        customHeight = custom;
    }

    public void setOffsetRatio(float offsetRatio) {
        this.offsetRatio = offsetRatio;
        offsetPosition = (int) (headerHeight * offsetRatio);
    }

    public float getOffsetRatio() {
        return offsetRatio;
    }

    /**
     * 判断当前触摸的距离是否过了刷新的位置
     */
    public boolean isOverRefreshPosition() {
        return currentPosition >= refreshPosition;
    }

    public int getRefreshHeight() {
        if (headerMode) {
            return customHeight < 0 ? headerHeight : customHeight;
        } else {
            return customHeight < 0 ? footerHeight : customHeight;
        }
    }

    public float getOffsetX() {
        return offsetX;
    }


    public float getHeaderRatio() {
        return headerRatio;
    }

    public float getFooterRatio() {
        return footerRatio;
    }

    /**
     * 是否刚回到开始位置
     *
     * @return 上一次不在开始位置，而当前在开始位置
     */
    public boolean hasJustReturnedToStart() {
        // True only for the first update that lands on 0; the next update has lastPosition 0 and
        // returns false.
        return lastPosition != 0 && isAtStart();
    }

    /**
     * 是否刚离开开始位置
     *
     * @return 上一次在开始位置，而当前在开始位置之上
     */
    public boolean hasJustLeftStart() {
        return lastPosition == 0 && isAboveStart();
    }

    /**
     * 是否在顶部
     *
     * @return 当前是在开始位置
     */
    public boolean isAtStart() {
        return currentPosition == 0;
    }

    public boolean hasJustReachedHeader() {
        // With headerHeight 100, a move from 90 to 110 returns true; a move from 100 to 120
        // returns false because the last value was already at the height.
        return lastPosition < headerHeight && currentPosition >= headerHeight;
    }

    public boolean isAboveStart() {
        return currentPosition > 0;
    }

    public boolean isOverHeight() {
        return currentPosition > getRefreshHeight();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setFooterHeight(int height) {
        footerHeight = height;
        updateOffsetPosition();
    }

    public final void setCurrentPosition(int current) {
        // lastPosition must take the old value before it is overwritten; the callback receives
        // (new, old).
        lastPosition = currentPosition;
        currentPosition = current;
        onPositionChanged(current, lastPosition);
    }

    public void copyFrom(PtrIndicator ptrSlider) {
        // Copies only the positions and headerHeight; the ratios, offsetPosition, custom height
        // and touch state keep their own values.
        currentPosition = ptrSlider.currentPosition;
        lastPosition = ptrSlider.lastPosition;
        headerHeight = ptrSlider.headerHeight;
    }

    public boolean isCrossingOffset() {
        return lastPosition < getOffsetPosition() && currentPosition >= getOffsetPosition();
    }

    public boolean isAtPosition(int position) {
        return currentPosition == position;
    }

    public boolean isOverOffsetPosition() {
        return currentPosition >= getOffsetPosition();
    }

    public boolean isTouching() {
        return touching;
    }

    public void endTouch() {
        touching = false;
    }

    public void markRefreshPosition() {
        refreshPosition = currentPosition;
    }

    public boolean isPositionChanged() {
        return currentPosition != pressPosition;
    }

    /**
     * 移动当前的位置点，并且将最后触摸的点重置
     */
    public final void onMove(float x, float y) {
        // The press point is reset after the delta is taken, so each call uses only the movement
        // since the previous onMove or onPressStart.
        updateOffset(x, y, x - pressPoint.x, y - pressPoint.y);
        pressPoint.set(x, y);
    }
}
