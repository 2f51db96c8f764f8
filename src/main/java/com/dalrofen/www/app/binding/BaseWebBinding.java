/*
 * Base of the web screen binding. A subclass resolves the views and passes them in. The
 * constructor keeps the loading image, pull-to-refresh layout, status view, title text and WebView
 * as public final fields.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.third.ptr.PtrFrameLayout;
import com.dalrofen.www.app.widget.MultipleStatusView;

public abstract class BaseWebBinding extends ViewDataBinding {

    @NonNull
    public final ImageView loadingImage;
    @NonNull
    public final PtrFrameLayout pullRefresh;
    @NonNull
    public final MultipleStatusView statusView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final WebView webView;

    /**
     * The arguments are positional and several share a type. The stored titleText is the one
     * ActivityWebBinding fills from slot 5.
     */
    protected BaseWebBinding(Object bindingComponent, View root, int localFieldCount, ImageView loadingImage, LinearLayout backLayout, RelativeLayout topLayout, PtrFrameLayout pullRefresh, RelativeLayout rightLayout, MultipleStatusView statusView, TextView rightText, TextView titleText, View divider, WebView webView) {
        // localFieldCount is passed through unchanged; ActivityWebBinding gives 0 because it
        // observes nothing.
        super(bindingComponent, root, localFieldCount);
        this.loadingImage = loadingImage;
        this.pullRefresh = pullRefresh;
        this.statusView = statusView;
        this.titleText = titleText;
        this.webView = webView;
    }

}
