/*
 * Draws a horizontal pill-shaped progress bar: the finished part on the left is in the primary
 * color and the rest is light gray. onMeasure derives the bar rectangle, the cap radius and the
 * two end-cap boxes from the measured size. onDraw reads those values, so it depends on a measure
 * pass having run first. setProgress stores a 0–1 fraction and asks for a redraw; until it is
 * called, the sentinel -1 paints the whole bar as finished.
 */
package com.dalrofen.www.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalrofen.www.app.R;

public class VersionProgressBar extends View {
    private Paint defaultPaint;
    private int defaultColor;
    private Paint unFinishedPaint;
    private int unFinishedColor;
    /**
     * Fraction of the bar that is filled: setProgress(50) stores 0.5, and -1 means no progress has
     * been set.
     */
    private float progress = -1;
    private Paint finishedPaint;
    private int width;
    private int height;
    private float halfHeight;
    /**
     * x where the left cap ends; rightRoundX is where the right cap begins. Each lies one radius
     * in from its edge.
     */
    private float leftRoundX;
    private float rightRoundX;
    private RectF rectF;
    private RectF leftRectF;
    private RectF rightRectF;


    public VersionProgressBar(Context context) {
        super(context);
        // Colors are resolved before initPaint because initPaint copies them into the paints.
        defaultColor = ContextCompat.getColor(context, R.color.colorPrimary);
        unFinishedColor = ContextCompat.getColor(context, R.color.colorGrayLight);
        initPaint();
    }

    public VersionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultColor = ContextCompat.getColor(context, R.color.colorPrimary);
        unFinishedColor = ContextCompat.getColor(context, R.color.colorGrayLight);
        initPaint();
    }

    public VersionProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultColor = ContextCompat.getColor(context, R.color.colorPrimary);
        unFinishedColor = ContextCompat.getColor(context, R.color.colorGrayLight);
        initPaint();
    }

    private void initPaint() {
        defaultPaint = new Paint();
        defaultPaint.setAntiAlias(true);
        defaultPaint.setColor(defaultColor);
        defaultPaint.setStyle(Paint.Style.FILL);

        finishedPaint = new Paint();
        finishedPaint.setAntiAlias(true);
        finishedPaint.setStyle(Paint.Style.FILL);
        finishedPaint.setColor(defaultColor);

        unFinishedPaint = new Paint();
        unFinishedPaint.setAntiAlias(true);
        unFinishedPaint.setColor(unFinishedColor);
        unFinishedPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // -1 means no progress set: draw the whole bar as finished
        if (progress == -1) {
            canvas.drawRoundRect(rectF, halfHeight, halfHeight, finishedPaint);
        } else {
            float finishedX = progress * width;
            if (finishedX <= leftRoundX) {
                // progress still inside the left rounded cap: fill a chord of the left arc
                canvas.drawRoundRect(rectF, halfHeight, halfHeight, unFinishedPaint);
                // Maps finishedX linearly across the cap onto 0–90°. With radius 10 and finishedX
                // 5, the arc starts at 135° and sweeps 90°, a segment centered on the leftmost
                // point.
                float leftAngle = 90 * finishedX / leftRoundX;
                float startAngle = 180f - leftAngle;
                canvas.drawArc(leftRectF, startAngle, (180f - startAngle) * 2, false, finishedPaint);
            } else if (finishedX >= rightRoundX) {
                canvas.drawRoundRect(rectF, halfHeight, halfHeight, finishedPaint);
                // The same mapping, measured into the right cap. With radius 10, width 200 and
                // finishedX 195 it gives 45°; the segment right of the chord is what remains.
                float rightAngle = 90 * (halfHeight - (width - finishedX)) / leftRoundX;
                // In that example the start is -45° and the sweep is 90°. When finishedX equals
                // rightRoundX, the sweep is 180° and covers the whole right cap.
                float startAngle = -90f + rightAngle;
                canvas.drawArc(rightRectF, startAngle, (90f - (startAngle + 90f)) * 2, false, unFinishedPaint);
            } else {
                canvas.drawRoundRect(rectF, halfHeight, halfHeight, unFinishedPaint);
                // The full left half-disc plus a rectangle up to finishedX form the finished part,
                // drawn over the gray pill.
                canvas.drawArc(leftRectF, 90, 180, false, finishedPaint);
                canvas.drawRect(leftRoundX, 0, finishedX, height, finishedPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // The corner radius is half the height, so the ends are semicircles and each cap box is a
        // square with sides equal to the height.
        halfHeight = height / 2f;
        leftRoundX = halfHeight;
        rightRoundX = width - leftRoundX;
        rectF = new RectF(0, 0, width, height);
        leftRectF = new RectF(0, 0, leftRoundX * 2, height);
        rightRectF = new RectF(width - leftRoundX * 2, 0, width, height);
    }

    public void setProgress(int progress) {
        // Converts percent to a fraction; the float divisor keeps integer division from truncating
        // the result to 0.
        this.progress = progress / 100f;
        invalidate();
    }
}
