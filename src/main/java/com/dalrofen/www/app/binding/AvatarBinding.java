/*
 * Holds the avatar screen's views as public final fields, filled once in the constructor, for code
 * that needs to reach the views directly. The PersonalViewModel goes through the abstract
 * setModel, so each concrete subclass decides how it reaches the views. The protected model field
 * is the only state this class leaves for the subclass to use.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.viewmodel.main.PersonalViewModel;
import com.dalrofen.www.app.widget.IconTextViewGroup;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class AvatarBinding extends ViewDataBinding {

    public final CircleImageView avatar;
    public final ImageView backIcon;
    public final ImageView shareIcon;
    public final ImageView editIcon;
    public final ImageView deleteIcon;
    public final IconTextViewGroup addressItem;
    public final IconTextViewGroup phoneItem;
    public final IconTextViewGroup nameItem;
    public final IconTextViewGroup emailItem;
    public final LinearLayout contentLayout;
    public final IconTextViewGroup bankItem;
    public final RelativeLayout headerLayout;
    public final TextView nameText;
    public final TextView phoneText;
    /**
     * Never written in this class, so it stays null until a subclass assigns it.
     */
    protected PersonalViewModel model;

    protected AvatarBinding(Object bindingComponent, View root, int localFieldCount, CircleImageView avatar, ImageView backIcon, ImageView shareIcon, ImageView editIcon, ImageView deleteIcon, IconTextViewGroup addressItem, LinearLayout center, IconTextViewGroup phoneItem, IconTextViewGroup nameItem, LinearLayout footer, IconTextViewGroup emailItem, LinearLayout tagContainer, LinearLayout statusView, LinearLayout contentLayout, IconTextViewGroup bankItem, RelativeLayout headerLayout, LinearLayout timeLayout, TextView nameText, TextView phoneText, View divider) {
        // localFieldCount is passed on unchanged and sets how many observable fields the library
        // can track for this binding; the view arguments are stored as given, with no null checks.
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.backIcon = backIcon;
        this.shareIcon = shareIcon;
        this.editIcon = editIcon;
        this.deleteIcon = deleteIcon;
        this.addressItem = addressItem;
        this.phoneItem = phoneItem;
        this.nameItem = nameItem;
        this.emailItem = emailItem;
        this.contentLayout = contentLayout;
        this.bankItem = bankItem;
        this.headerLayout = headerLayout;
        this.nameText = nameText;
        this.phoneText = phoneText;
    }

    public abstract void setModel(PersonalViewModel model);
}
