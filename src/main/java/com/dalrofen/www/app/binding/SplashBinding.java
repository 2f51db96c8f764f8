/*
 * Holds the three views of the splash layout, for a generated subclass to pass in. It declares no
 * bindable variables, so it keeps nothing but those view references.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the splash screen: the root layout, the start-up picture and the skip button.
 */
public abstract class SplashBinding extends ViewDataBinding {
    public final RelativeLayout root;
    public final ImageView splashImage;
    public final TextView skipButton;

    protected SplashBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout root
            , ImageView splashImage
            , TextView skipButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.splashImage = splashImage;
        this.skipButton = skipButton;
    }
}
