/*
 * Holds the version dialog's icon, content layout, progress bar and version, title and description
 * texts as final fields for the code that drives the dialog.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.widget.VersionProgressBar;

public abstract class VersionBinding extends ViewDataBinding {

    public final ImageView iconView;
    public final RelativeLayout contentLayout;
    public final VersionProgressBar progressBar;
    public final TextView versionText;
    public final TextView titleText;
    public final TextView descriptionText;

    protected VersionBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView iconView
        , ImageView headerView
        , LinearLayout headerLayout
        , RelativeLayout contentLayout
        , VersionProgressBar progressBar
        , TextView versionText
        , TextView titleText
        , TextView descriptionText
        , View dividerView
    ) {
        // localFieldCount passes straight to ViewDataBinding. The two ImageView and three TextView
        // parameters must arrive in this order, or the fields point at the wrong views.
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.versionText = versionText;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }
}
