/*
 * Supplies images for HTML text shown in one TextView. Each image URL gets an empty
 * GlideDrawableWrapper at once, while Glide loads the image into a TextViewTarget that later fills
 * that wrapper. When a load finishes, the image is scaled down to the view's width if wider,
 * animated images loop forever, and the text is set again so the view lays out with the real size.
 * The getter is stored as a tag on the TextView so fromView can find it and act as the redraw
 * callback for animation frames.
 */
package com.dalrofen.www.app.third.glide;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.dalrofen.www.app.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 图片加载辅助类
 * 解决 TextView 加载 gif 图，播放恢复等问题
 */
public class HtmlImageGetter implements Html.ImageGetter, Drawable.Callback {

    private final Context context;
    private final TextView textView;
    /**
     * Every TextViewTarget adds itself here in its constructor, so the set holds a reference to
     * each target created.
     */
    private final Set<TextViewTarget> targets;

    private class TextViewTarget extends ViewTarget<TextView, GlideDrawable> {

        private final GlideDrawableWrapper wrapper;
        /**
         * Keeping the request in a field instead of the view-tag default of ViewTarget lets
         * several images load into the same TextView. With the default, each new load would find
         * and clear the previous image's request.
         */
        private Request request;

        private TextViewTarget(TextView view, GlideDrawableWrapper wrapper) {
            super(view);
            targets.add(this);
            this.wrapper = wrapper;
        }

        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
            float width, height;
            //比较宽度，如果图片的宽度大于控件宽度，那就按比例缩小宽高
            if (resource.getIntrinsicWidth() > this.getView().getWidth()) {
                // Example: a 1080×540 image in a 720-wide view gives multiplier 1.5, so the bounds
                // become 720×360. Images no wider than the view keep their own size.
                float multiplier = (float) resource.getIntrinsicWidth() / (float) this.getView().getWidth();
                width = (float) resource.getIntrinsicWidth() / multiplier;
                height = (float) resource.getIntrinsicHeight() / multiplier;
            } else {
                width = resource.getIntrinsicWidth();
                height = resource.getIntrinsicHeight();
            }

            Rect rect = new Rect(0, 0, Math.round(width), Math.round(height));
            resource.setBounds(rect);
            // Both get the same rectangle because the wrapper does not pass its bounds on. The
            // text layout sizes the image from the wrapper's bounds.
            wrapper.setBounds(rect);
            wrapper.setDrawable(resource);
            if (resource.isAnimated()) {
                // Only animated images get this callback. Frame invalidations relayed by the
                // wrapper end in textView.invalidate() through the getter found on the view's tag.
                wrapper.setCallback(fromView(getView()));
                resource.setLoopCount(GlideDrawable.LOOP_FOREVER);
                resource.start();
            }
            // Setting the same text again makes the TextView re-measure its image spans with the
            // new bounds. An invalidate alone would redraw at the old size.
            getView().setText(getView().getText());
            getView().invalidate();
        }

        @Override
        public Request getRequest() {
            return this.request;
        }

        @Override
        public void setRequest(Request request) {
            this.request = request;
        }
    }

    public HtmlImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
        this.targets = new HashSet<>();
        // This tag is what fromView reads. For a view on which no getter was ever built, fromView
        // returns null.
        this.textView.setTag(R.id.html_image_getter, this);
    }

    @Override
    public Drawable getDrawable(String url) {
        GlideDrawableWrapper wrapper = new GlideDrawableWrapper();
        // Memory and disk caching are both skipped, so every call fetches the URL again.
        Glide.with(this.context).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(new TextViewTarget(this.textView, wrapper));
        // The wrapper is returned empty and draws nothing until its target's onResourceReady fills
        // it.
        return wrapper;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        this.textView.invalidate();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
    }

    public static HtmlImageGetter fromView(View view) {
        return (HtmlImageGetter) view.getTag(R.id.html_image_getter);
    }
}
