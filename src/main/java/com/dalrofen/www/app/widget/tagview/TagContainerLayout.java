/*
 * Turns strings into outlined text labels and flows them left to right in rows, wrapping when the
 * next label would pass the right padding. onMeasure and onLayout apply the same wrapping rule to
 * the same measured widths, so the measured height matches the rows that get laid out. Both skip
 * GONE children.
 */
package com.dalrofen.www.app.widget.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalrofen.www.app.R;

/**
 * Shows each tag as a small outlined label and lays the labels out left to right, starting a new
 * row when the next one does not fit.
 */
public class TagContainerLayout extends ViewGroup {

    private int horizontalSpacing;
    private int verticalSpacing;
    private int tagColor;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gaps between labels in a row and between rows, in pixels.
        horizontalSpacing = dp2px(8);
        verticalSpacing = dp2px(6);
        tagColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void addTag(String text) {
        TextView tag = new TextView(getContext());
        tag.setText(text);
        tag.setTextColor(tagColor);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tag.setGravity(Gravity.CENTER);
        tag.setSingleLine();
        tag.setPadding(dp2px(8), dp2px(3), dp2px(8), dp2px(3));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp2px(3));
        // The outline and the text share tagColor.
        background.setStroke(dp2px(1), tagColor);
        tag.setBackground(background);
        addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void removeAllTags() {
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit (UNSPECIFIED), nothing wraps and all labels form one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int maxRowWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild limits a WRAP_CONTENT label to the width left inside this layout's
            // padding, so no label is wider than a row.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // The rowWidth > 0 check keeps the first label of a row from wrapping. For example,
            // with rows 300 wide, spacing 8 and labels of 120, 120 and 60: 120 + 8 + 120 = 248
            // fits, then 248 + 8 + 60 = 316 sends the third to a new row.
            if (rowWidth > 0 && !unbounded && rowWidth + horizontalSpacing + childWidth > maxRowWidth) {
                height += rowHeight + verticalSpacing;
                rowWidth = 0;
                rowHeight = 0;
            }
            // Spacing is added only between labels, never before the first one in a row.
            rowWidth += (rowWidth > 0 ? horizontalSpacing : 0) + childWidth;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            usedWidth = Math.max(usedWidth, rowWidth);
        }
        // Adds the last row, which the loop never closes. With no visible children the height
        // stays 0 plus padding.
        height += rowHeight;
        // resolveSize keeps the widest row within an AT_MOST limit and takes an EXACTLY size as
        // given.
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            // Same rule as onMeasure: x already includes the spacing after the previous label, so
            // x + childWidth > maxRight is the same test as rowWidth + spacing + childWidth >
            // width minus both paddings.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + child.getMeasuredHeight());
            // Leaves room for the spacing before the next label.
            x += childWidth + horizontalSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
