/*
 * Extends PtrHandler with a load-more check that receives the footer view, plus a prepareRefresh
 * hook.
 */
package com.dalrofen.www.app.third.ptr;

import android.view.View;

public interface PtrAdvancedHandler extends PtrHandler {

    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void prepareRefresh(PtrFrameLayout frame);
}
