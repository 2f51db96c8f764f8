package com.dalrofen.www.app.third.ptr;

import com.dalrofen.www.app.third.ptr.indicator.PtrIndicator;

/**
 * UI callbacks for headers; PtrUiHandlerChain passes each call to every registered handler.
 */
public interface PtrUiHandler {

    /**
     * PtrClassicHeader shows its done text and removes the progress bar here.
     */
    void onUIRefreshComplete(PtrFrameLayout frame);

    /**
     * When the content view has reached top and refresh has been completed, view will be reset.
     */
    void onUIReset(PtrFrameLayout frame);

    /**
     * prepare for loading
     */
    void onUIPrepare(PtrFrameLayout frame);

    /**
     * perform refreshing UI
     */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /**
     * perform UI changing when scrolling
     */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                            PtrIndicator ptrIndicator);

}
