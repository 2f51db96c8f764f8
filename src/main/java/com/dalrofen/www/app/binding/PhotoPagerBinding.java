/*
 * Holds a photo pager screen's included top bar binding and its pager, with no model setter.
 */
package com.dalrofen.www.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.widget.photoview.HackyViewPager;

public abstract class PhotoPagerBinding extends ViewDataBinding {

    public final TopBarBinding topBar;
    public final HackyViewPager photoPager;

    protected PhotoPagerBinding(Object bindingComponent, View root, int localFieldCount, TopBarBinding topBar, HackyViewPager photoPager) {
        super(bindingComponent, root, localFieldCount);
        this.topBar = topBar;
        // Makes this binding the top bar's container, so the top bar's rebinds go through it.
        setContainedBinding(this.topBar);
        this.photoPager = photoPager;
    }
}
