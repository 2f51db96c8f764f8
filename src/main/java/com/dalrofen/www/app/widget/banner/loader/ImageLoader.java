package com.dalrofen.www.app.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts one banner item into the banner's image view; path is the item from Banner.setImages.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
