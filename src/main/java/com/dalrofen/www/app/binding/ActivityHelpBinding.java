package com.dalrofen.www.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dalrofen.www.app.widget.MultipleStatusView;
import com.dalrofen.www.app.widget.tab.PagerSlidingTabStrip;

/**
 * Base for the help screen: an included top bar, a tab strip, a status view and the pager of help
 * tabs.
 */
public abstract class ActivityHelpBinding extends ViewDataBinding {
    public final TopBarBinding topBar;
    public final PagerSlidingTabStrip tabLayout;
    public final MultipleStatusView statusView;
    public final ViewPager viewPager;

    protected ActivityHelpBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TopBarBinding topBar
            , PagerSlidingTabStrip tabLayout
            , MultipleStatusView statusView
            , ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topBar = topBar;
        // Links the included top bar so its rebind requests pass through this binding.
        setContainedBinding(this.topBar);
        this.tabLayout = tabLayout;
        this.statusView = statusView;
        this.viewPager = viewPager;
    }
}
