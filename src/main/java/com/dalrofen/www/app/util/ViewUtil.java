package com.dalrofen.www.app.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ViewUtil {

    /**
     * A null or empty url only clears an earlier load; nothing new is loaded.
     */
    public static void loadImage(ImageView imageView, String url) {
        if (StringUtils.isEmpty(url)) {
            Glide.clear(imageView);
            return;
        }
        Glide.with(imageView.getContext()).load(url).dontAnimate().into(imageView);
    }

    /**
     * leftMargin is in pixels. Views without margin layout params are left as they are.
     */
    public static void setLeftMargin(View view, int leftMargin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).leftMargin = leftMargin;
            view.setLayoutParams(params);
        }
    }
}
