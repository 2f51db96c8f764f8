/*
 * Refresh contract: a check on whether refresh may start, given the content and header views, and
 * a callback that starts it.
 */
package com.dalrofen.www.app.third.ptr;

import android.view.View;

public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
