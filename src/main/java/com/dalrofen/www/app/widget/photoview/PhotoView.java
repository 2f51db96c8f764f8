/*
 * A zoomable image view that draws the picture through two matrices. baseMatrix fits the drawable
 * centred in the view and is rebuilt, with the zoom cleared, whenever the drawable, the URI or the
 * size changes. suppMatrix collects the user's pinches, drags and double taps, and their product
 * is set as the image matrix. After each gesture, checkAndApplyMatrix shifts suppMatrix so the
 * picture stays centred or covers the view's edges. canScrollHorizontally reads the resulting
 * display rect.
 */
package com.dalrofen.www.app.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view for photos: the picture is fitted to the view, pinching zooms it between 1x and
 * 3x, a double tap toggles 2x, and a zoomed picture is dragged within its edges. While the picture
 * can still move sideways it reports that it can scroll horizontally, so a surrounding ViewPager
 * leaves the drag to it.
 */
public class PhotoView extends AppCompatImageView {

    /**
     * The scales below are relative to the fitted picture, since they are compared with suppMatrix
     * alone.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    // baseMatrix fits the drawable into the view; suppMatrix holds the user's zoom and drag
    private Matrix baseMatrix;
    private Matrix suppMatrix;
    /**
     * A scratch matrix reused on each call of getDrawMatrix to avoid allocating during gestures.
     */
    private Matrix drawMatrix;
    private RectF displayRect;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseMatrix = new Matrix();
        suppMatrix = new Matrix();
        drawMatrix = new Matrix();
        displayRect = new RectF();
        // MATRIX lets the image matrix given in applyMatrix place the picture instead of a fixed
        // scale type.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the new scale and applies only the ratio. Example: at 2.8 with factor 1.2
                // the target 3.36 becomes 3, and the post-scale is 3 / 2.8, about 1.07.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                checkAndApplyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags are ignored during a pinch, so the two detectors do not both move the
                // picture.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // distanceX and distanceY are the previous position minus the new one, hence the
                // minus signs.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndApplyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScale() > MIN_SCALE) {
                    // A double tap on a zoomed picture returns it to the fitted view; on a fitted
                    // one it zooms to 2x around the tap point.
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                checkAndApplyMatrix();
                return true;
            }
        });
        // Before layout the view width is 0, so the base stays identity until onSizeChanged fits
        // it.
        updateBaseMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBaseMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returns true for every event so this view receives the rest of the gesture, including
        // the up that ends a double tap.
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return false;
        }
        if (direction > 0) {
            // The 0.5 pixel margin absorbs float rounding. Example: with a view width of 1080, a
            // right edge at 1080.3 counts as no room left.
            return rect.right > getViewWidth() + 0.5f;
        }
        return rect.left < -0.5f;
    }

    private int getViewWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getViewHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // Reads only the x scale, because every scale applied here is uniform.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Fits the drawable into the view, centred, and drops any zoom. The ImageView constructor
     * may set a drawable before the matrices exist.
     */
    private void updateBaseMatrix() {
        if (suppMatrix == null) {
            return;
        }
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        if (drawable != null && getViewWidth() > 0 && getViewHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getViewWidth(), getViewHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // Fills the shared displayRect field, so the result is valid only until the next call.
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        // The base fit is applied first and the user's changes on top, both in view coordinates.
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /**
     * Keeps the picture centred on an axis where it is smaller than the view, and its edges at or
     * beyond the view's edges where it is larger.
     */
    private void checkAndApplyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = 0;
            float dy = 0;
            int width = getViewWidth();
            int height = getViewHeight();
            if (rect.height() <= height) {
                // Example: in a view 1920 high, a picture 600 high with its top at 100 gets dy =
                // (1920 - 600) / 2 - 100 = 560. A taller picture with its top at 50 gets dy = -50.
                dy = (height - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
            if (rect.width() <= width) {
                dx = (width - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < width) {
                dx = width - rect.right;
            }
            // The correction goes into suppMatrix, so later gestures start from the corrected
            // position.
            suppMatrix.postTranslate(dx, dy);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        setImageMatrix(getDrawMatrix());
    }
}
