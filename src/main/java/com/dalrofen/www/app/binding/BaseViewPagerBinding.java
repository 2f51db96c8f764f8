/*
 * Base of the tabbed pager screen binding. It keeps the included top bar, the two tab texts and
 * the ViewPager. It links the top bar as a contained binding so that the subclass can rebind it.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class BaseViewPagerBinding extends ViewDataBinding {

    @NonNull
    public final TopBarBinding topBar;

    @NonNull
    public final TextView tabTitle;

    @NonNull
    public final TextView tabSubtitle;

    @NonNull
    public final ViewPager viewPager;

    protected BaseViewPagerBinding(Object bindingComponent, View root, int localFieldCount, TopBarBinding topBar, TextView tabTitle, TextView tabSubtitle, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.topBar = topBar;
        setContainedBinding(this.topBar);
        this.tabTitle = tabTitle;
        this.tabSubtitle = tabSubtitle;
        this.viewPager = viewPager;
    }

}
