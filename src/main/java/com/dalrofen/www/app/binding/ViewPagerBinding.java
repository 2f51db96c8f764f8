/*
 * Base binding holding a ViewPager, a MultipleStatusView and a PagerSlidingTabStrip, set once by a
 * generated subclass in constructor order.
 */
package com.dalrofen.www.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dalrofen.www.app.widget.MultipleStatusView;
import com.dalrofen.www.app.widget.tab.PagerSlidingTabStrip;

public abstract class ViewPagerBinding extends ViewDataBinding {

    public final ViewPager viewPager;

    public final MultipleStatusView statusView;

    /**
     * The tab strip type comes from the app's own widget.tab package, not from the platform or
     * AndroidX.
     */
    public final PagerSlidingTabStrip tabStrip;

    protected ViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ViewPager viewPager, MultipleStatusView statusView,
                               PagerSlidingTabStrip tabStrip, View shadowView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
        this.statusView = statusView;
        this.tabStrip = tabStrip;
    }
}
