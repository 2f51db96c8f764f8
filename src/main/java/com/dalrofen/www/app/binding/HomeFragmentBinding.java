/*
 * Base of the data binding for the home screen layout. It keeps final references to a banner, an
 * image, three RecyclerViews, a ViewFlipper, a title text, a status view and four layout
 * containers. HomeFragmentBindingImpl fills these in from its mapped slots, and no nested binding
 * is registered here.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrofen.www.app.third.ptr.PtrFrameLayout;
import com.dalrofen.www.app.widget.MultipleStatusView;
import com.dalrofen.www.app.widget.banner.Banner;

public abstract class HomeFragmentBinding extends ViewDataBinding {

    public final ImageView imageView;

    public final Banner banner;

    public final RelativeLayout topLayout;

    public final RelativeLayout bottomLayout;

    public final LinearLayout leftLayout;

    public final LinearLayout rightLayout;

    public final RecyclerView recyclerView;

    public final RecyclerView secondRecyclerView;

    public final RecyclerView thirdRecyclerView;

    /**
     * In HomeFragmentBindingImpl this view is slot 0, the root of the layout, so every other view
     * here lies inside it.
     */
    public final MultipleStatusView statusView;

    public final TextView titleText;

    public final ViewFlipper viewFlipper;

    /**
     * Arguments are positional. The Impl passes its slots in this parameter order, not in slot
     * order, so adding a view means changing both the parameter list and the Impl's argument list.
     */
    protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ImageView imageView, Banner banner,
                                  RelativeLayout topLayout,
                                  PtrFrameLayout refreshLayout,
                                  RelativeLayout bottomLayout,
                                  LinearLayout leftLayout,
                                  LinearLayout rightLayout,
                                  RecyclerView recyclerView,
                                  RecyclerView secondRecyclerView,
                                  RecyclerView thirdRecyclerView,
                                  MultipleStatusView statusView,
                                  TextView titleText, ViewFlipper viewFlipper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.banner = banner;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.recyclerView = recyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.thirdRecyclerView = thirdRecyclerView;
        this.statusView = statusView;
        this.titleText = titleText;
        this.viewFlipper = viewFlipper;
    }
}
