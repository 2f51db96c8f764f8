/*
 * Draws a shape filled with the primary colour: a quarter-ellipse curving from the bottom-left
 * corner up to the top-right corner, with its bottom-right corner rounded by a 7dp arc. onMeasure
 * builds the two bounding rectangles from the measured size, and onDraw traces the path through
 * them. Drawing therefore relies on a measure pass having run first.
 */
package com.dalrofen.www.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.util.DensityUtils;

public class OrganSelectedView extends View {

    private RectF mRectF;
    private RectF mRadiusRectF;

    private Paint mPaint;
    private int rectRadius;

    public OrganSelectedView(Context context) {
        super(context);
        init();
    }

    public OrganSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrganSelectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Corner radius r, 7dp in pixels.
        rectRadius = DensityUtils.dipToPx(getContext(), 7);
        mPaint = new Paint(); //初始化画笔
        mPaint.setAntiAlias(true); //消除锯齿
        mPaint.setStyle(Paint.Style.FILL); //设置填充样式
        mPaint.setColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));//画笔颜色
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = new Path();
        path.moveTo(0, getMeasuredHeight());
        // The oval is twice the view's size and centred on the bottom-right corner, so the arc
        // from 180° sweeping 90° runs from (0, h) up to (w, 0).
        path.arcTo(mRectF, 180, 90);
        // Straight down the right edge to the start of the corner arc.
        path.lineTo(getMeasuredWidth(), getMeasuredHeight() - rectRadius);
        // Angle 0 of the small circle is (w, h - r); sweeping 90° clockwise ends at (w - r, h),
        // which rounds the corner.
        path.arcTo(mRadiusRectF, 0, 90);
        path.lineTo(0, getMeasuredHeight());
        canvas.drawPath(path, mPaint);  //画二维路径
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mRectF = new RectF(0, 0, getMeasuredWidth() * 2, getMeasuredHeight() * 2);
        // Square of side 2r in the bottom-right corner, e.g. with w=100, h=40 and r=14 it spans
        // (72, 12) to (100, 40).
        mRadiusRectF = new RectF(getMeasuredWidth() - rectRadius * 2, getMeasuredHeight() - rectRadius * 2, getMeasuredWidth(), getMeasuredHeight());
    }
}
