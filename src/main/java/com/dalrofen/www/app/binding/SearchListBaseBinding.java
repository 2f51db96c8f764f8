/*
 * Keeps the views of a searchable list screen for a subclass that maps them: the search input and
 * its clear icon, a pull-to-refresh layout, a header, an empty-state layout, separate list and
 * grid recycler views, a status view and a count text. It binds no values. The constructor only
 * stores each supplied view in a public final field, so callers reach the views directly and
 * cannot swap them after construction.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrofen.www.app.third.ptr.PtrFrameLayout;
import com.dalrofen.www.app.widget.MultipleStatusView;
import com.dalrofen.www.app.widget.XEditText;

public abstract class SearchListBaseBinding extends ViewDataBinding {
    public final XEditText searchInput;
    public final ImageView clearIcon;
    public final PtrFrameLayout refreshLayout;
    public final LinearLayout headerLayout;
    public final RelativeLayout emptyLayout;
    public final RecyclerView listView;
    public final RecyclerView gridView;
    public final MultipleStatusView statusView;
    public final TextView countView;

    protected SearchListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , XEditText searchInput
            , ImageView clearIcon
            , PtrFrameLayout refreshLayout
            , LinearLayout headerLayout
            , RelativeLayout emptyLayout
            , RecyclerView listView
            , RecyclerView gridView
            , MultipleStatusView statusView
            , TextView countView
            , View divider
    ) {
        // The local field count is passed up unchanged, so a subclass decides how many observed
        // fields it reserves.
        super(_bindingComponent, _root, _localFieldCount);
        this.searchInput = searchInput;
        this.clearIcon = clearIcon;
        this.refreshLayout = refreshLayout;
        this.headerLayout = headerLayout;
        this.emptyLayout = emptyLayout;
        this.listView = listView;
        this.gridView = gridView;
        this.statusView = statusView;
        this.countView = countView;
    }
}
