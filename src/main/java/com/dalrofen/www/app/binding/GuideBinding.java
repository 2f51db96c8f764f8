package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Base for the guide screen: a pager of guide pages and the button that enters the app.
 */
public abstract class GuideBinding extends ViewDataBinding {
    public final ViewPager guidePager;
    public final TextView enterButton;

    protected GuideBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ViewPager guidePager
            , TextView enterButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guidePager = guidePager;
        this.enterButton = enterButton;
    }
}
