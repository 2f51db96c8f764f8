package com.dalrofen.www.app.widget.banner.listener;

/**
 * Called with the index, in the list given to Banner.setImages, of the picture that was tapped.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
