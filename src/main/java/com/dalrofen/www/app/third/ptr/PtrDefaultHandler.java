/*
 * Base PtrHandler whose refresh check asks whether the content is at its top, leaving
 * onRefreshBegin to subclasses. The static check can also be called directly.
 */
package com.dalrofen.www.app.third.ptr;

import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PtrDefaultHandler implements PtrHandler {

    /**
     * A RecyclerView counts as at the top only when item 0 is fully visible, and it must use a
     * LinearLayoutManager. A ScrollView counts when scrollY is 0, and any other view when it
     * cannot scroll up (direction -1).
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        if (content instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) content;
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            return linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0;
        } else if (content instanceof ScrollView) {
            return content.getScrollY() == 0;
        } else {
            return !content.canScrollVertically(-1);
        }
    }

    /**
     * Default implement for check can perform pull to refresh
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
