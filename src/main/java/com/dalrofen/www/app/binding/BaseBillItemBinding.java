package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a profile header layout that exposes the avatar and the contact text views.
 */
public abstract class BaseBillItemBinding extends ViewDataBinding {

    public final ImageView avatarView;
    public final RelativeLayout headerLayout;
    public final TextView nameView;
    public final TextView genderView;
    public final TextView phoneView;
    public final TextView emailView;
    public final TextView addressView;
    public final TextView organView;

    protected BaseBillItemBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView avatarView
        , RelativeLayout headerLayout
        , TextView nameTitleView
        , TextView nameView
        , TextView deptView
        , TextView phoneView
        , TextView emailView
        , TextView addressView
        , TextView organView
        , View dividerView
    ) {
        // The layout includes no other binding, so nothing is linked with setContainedBinding.
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.headerLayout = headerLayout;
        this.nameView = nameView;
        this.genderView = deptView;
        this.phoneView = phoneView;
        this.emailView = emailView;
        this.addressView = addressView;
        this.organView = organView;
    }
}
