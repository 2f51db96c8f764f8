/*
 * Drawable that can be handed out at once and filled in later with a GlideDrawable. Drawing,
 * opacity, alpha and color filter go to the inner drawable once one is set. Invalidate and
 * schedule requests from the inner drawable pass up to whatever Callback this wrapper has, which
 * is how animated frames reach the host view.
 */
package com.dalrofen.www.app.third.glide;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

/**
 * Description: Glide Drawable
 */

public class GlideDrawableWrapper extends Drawable implements Drawable.Callback {
    /**
     * Null until a load finishes. Every method checks it, so until then nothing is drawn and the
     * opacity is PixelFormat.UNKNOWN.
     */
    private GlideDrawable drawable;

    public GlideDrawableWrapper() {
    }

    /**
     * Detaches the old inner drawable's callback first, so a replaced drawable can no longer
     * invalidate through this wrapper. The new drawable must be non-null.
     */
    public void setDrawable(GlideDrawable drawable) {
        if (this.drawable != null) {
            this.drawable.setCallback(null);
        }
        drawable.setCallback(this);
        this.drawable = drawable;
    }

    /**
     * This wrapper's bounds are not passed to the inner drawable, so callers set the same bounds
     * on both, as HtmlImageGetter does.
     */
    @Override
    public void draw(Canvas canvas) {
        if (this.drawable != null) {
            this.drawable.draw(canvas);
        }

    }

    @Override
    public int getOpacity() {
        return this.drawable != null ? this.drawable.getOpacity() : PixelFormat.UNKNOWN;
    }

    /**
     * Forwards who unchanged, so the receiver sees the inner drawable rather than this wrapper.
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
