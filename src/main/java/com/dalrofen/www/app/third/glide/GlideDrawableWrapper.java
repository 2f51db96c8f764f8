package com.dalrofen.www.app.third.glide;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

/**
 * Description: Glide Drawable
 */

public class GlideDrawableWrapper extends Drawable implements Drawable.Callback {
    /**
     * Null until a load finishes. Every method checks it, so until then nothing is drawn and the
     * opacity is 0.
     */
    private GlideDrawable drawable;

    public GlideDrawableWrapper() {
    }

    public void setDrawable(GlideDrawable drawable) {
        // Detach the previous drawable so it stops invalidating through this wrapper.
        if (this.drawable != null) {
            this.drawable.setCallback(null);
        }
        // drawable must not be null here, or this throws NullPointerException.
        drawable.setCallback(this);
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.drawable != null) {
            this.drawable.draw(canvas);
        }

    }

    @SuppressLint("WrongConstant")
    @Override
    public int getOpacity() {
        // 0 is PixelFormat.UNKNOWN rather than a named opacity constant, hence the lint
        // suppression.
        return this.drawable != null ? this.drawable.getOpacity() : 0;
    }

    /**
     * Forwards to this wrapper's own callback. Without one, frame invalidations are dropped.
     */
    @Override
    public void invalidateDrawable(Drawable who) {
        if (this.getCallback() != null) {
            this.getCallback().invalidateDrawable(who);
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        if (this.getCallback() != null) {
            this.getCallback().scheduleDrawable(who, what, when);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.drawable != null) {
            this.drawable.setAlpha(alpha);
        }

    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (this.drawable != null) {
            this.drawable.setColorFilter(cf);
        }

    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if (this.getCallback() != null) {
            this.getCallback().unscheduleDrawable(who, what);
        }
    }
}
