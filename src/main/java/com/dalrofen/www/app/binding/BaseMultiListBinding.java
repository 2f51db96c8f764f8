/*
 * Holds the views of a multi-section form as public final fields. These are two labels, four text
 * inputs, seven section layouts, six lists, a horizontal scroll container and a submit text. A
 * subclass resolves the views and passes them to the constructor. No binding logic lives here.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrofen.www.app.widget.scrollview.NestedHorizontalScrollView;

public abstract class BaseMultiListBinding extends ViewDataBinding {
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView phoneText;
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final EditText phoneInput;
    @NonNull
    public final EditText addressInput;
    @NonNull
    public final EditText remarkInput;
    @NonNull
    public final LinearLayout sectionOne;
    @NonNull
    public final LinearLayout sectionTwo;
    @NonNull
    public final LinearLayout sectionThree;
    @NonNull
    public final LinearLayout sectionFour;
    @NonNull
    public final LinearLayout sectionFive;
    @NonNull
    public final LinearLayout sectionSix;
    @NonNull
    public final LinearLayout sectionSeven;
    @NonNull
    public final RecyclerView listOne;
    @NonNull
    public final RecyclerView listTwo;
    @NonNull
    public final RecyclerView listThree;
    @NonNull
    public final RecyclerView listFour;
    @NonNull
    public final RecyclerView listFive;
    @NonNull
    public final RecyclerView listSix;
    @NonNull
    public final NestedHorizontalScrollView scrollContainer;
    @NonNull
    public final TextView submitText;

    protected BaseMultiListBinding(Object bindingComponent, View root
            , int localFieldCount, TextView nameText, TextView phoneText, EditText nameInput,
                                   EditText phoneInput, EditText addressInput, EditText remarkInput
            , LinearLayout sectionOne, LinearLayout contentLayout, LinearLayout sectionTwo,
                                   LinearLayout sectionThree, LinearLayout sectionFour,
                                   LinearLayout sectionFive, LinearLayout sectionSix,
                                   LinearLayout sectionSeven
            , RecyclerView listOne, RecyclerView listTwo, RecyclerView listThree,
                                   RecyclerView listFour, RecyclerView listFive, RecyclerView
                                           listSix, NestedHorizontalScrollView scrollContainer,
                                   TextView submitText, View mixLine) {
        // The super call comes first. localFieldCount tells ViewDataBinding how many observed
        // fields the subclass registers.
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.remarkInput = remarkInput;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.sectionFour = sectionFour;
        this.sectionFive = sectionFive;
        this.sectionSix = sectionSix;
        this.sectionSeven = sectionSeven;
        this.listOne = listOne;
        this.listTwo = listTwo;
        this.listThree = listThree;
        this.listFour = listFour;
        this.listFive = listFive;
        this.listSix = listSix;
        this.scrollContainer = scrollContainer;
        this.submitText = submitText;
    }

}
