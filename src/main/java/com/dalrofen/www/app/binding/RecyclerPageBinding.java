/*
 * Declares a list page: a search input, clear and footer layouts, a status view and a RecyclerView
 * under an included top bar, all set once by the implementation. The implementation passes them in
 * this parameter order and observes only the top bar as a local field.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrofen.www.app.widget.MultipleStatusView;
import com.dalrofen.www.app.widget.XEditText;

public abstract class RecyclerPageBinding extends ViewDataBinding {

    public final XEditText inputField;
    public final TopBarBinding topBar;
    public final RecyclerView recyclerView;
    public final RelativeLayout contentLayout;
    public final LinearLayout footerLayout;
    public final MultipleStatusView statusView;

    protected RecyclerPageBinding(Object bindingComponent, View root, int localFieldCount
        , XEditText inputField
        , TopBarBinding topBar
        , RecyclerView listView
        , RelativeLayout contentLayout
        , LinearLayout footerLayout
        , MultipleStatusView statusView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.inputField = inputField;
        this.topBar = topBar;
        setContainedBinding(this.topBar);
        // The parameter is named listView but is stored as recyclerView, the name callers use.
        this.recyclerView = listView;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.statusView = statusView;
    }
}
