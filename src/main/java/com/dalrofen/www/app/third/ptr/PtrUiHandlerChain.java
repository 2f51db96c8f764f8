/*
 * Singly linked list of PtrUiHandler nodes that itself acts as one PtrUiHandler. Each UI callback
 * walks from this node to the tail and forwards to every node's handler in insertion order. The
 * static addHandler fills an empty head first, then appends a new tail node unless the same
 * instance is already present, so one instance is added only once. The methods here cannot remove
 * a handler.
 */
package com.dalrofen.www.app.third.ptr;

import com.dalrofen.www.app.third.ptr.indicator.PtrIndicator;

class PtrUiHandlerChain implements PtrUiHandler {

    private PtrUiHandler handler;
    private PtrUiHandlerChain next;

    private PtrUiHandlerChain() {
    }

    /**
     * Duplicates are decided by identity, not equals, so two equal but distinct handlers are both
     * kept.
     */
    private boolean containsHandler(PtrUiHandler uiHandler) {
        return handler != null && handler == uiHandler;
    }

    /**
     * Starts with no handler, and hasHandler stays false until addHandler is called on it.
     */
    public static PtrUiHandlerChain create() {
        return new PtrUiHandlerChain();
    }

    private PtrUiHandler getHandler() {
        return handler;
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        PtrUiHandlerChain chain = this;
        // Handlers run one after another in list order. An exception thrown by one stops the rest
        // for that event.
        while (true) {
            PtrUiHandler uiHandler = chain.getHandler();
            if (uiHandler != null) {
                uiHandler.onUIRefreshComplete(frame);
            }
            if (chain.next == null) {
                return;
            }
            chain = chain.next;
        }
    }

    public boolean hasHandler() {
        return handler != null;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        PtrUiHandlerChain chain = this;
        while (true) {
            PtrUiHandler uiHandler = chain.getHandler();
            if (uiHandler != null) {
                uiHandler.onUIReset(frame);
            }
            if (chain.next == null) {
                return;
            }
            chain = chain.next;
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        PtrUiHandlerChain chain = this;
        while (true) {
            PtrUiHandler uiHandler = chain.getHandler();
            if (uiHandler != null) {
                uiHandler.onUIRefreshBegin(frame);
            }
            if (chain.next == null) {
                return;
            }
            chain = chain.next;
        }
    }

    /**
     * A null handler or chain is ignored. Example: adding A, then B, then A again gives A → B,
     * because the second A is found at the head and the walk ends before appending.
     */
    public static void addHandler(PtrUiHandlerChain chain, PtrUiHandler handler) {
        if (handler == null) {
            return;
        }
        if (chain == null) {
            return;
        }
        if (chain.handler == null) {
            chain.handler = handler;
            return;
        }
        while (!chain.containsHandler(handler)) {
            if (chain.next == null) {
                PtrUiHandlerChain newChain = new PtrUiHandlerChain();
                newChain.handler = handler;
                chain.next = newChain;
                break;
            }
            chain = chain.next;
        }
    }

    @Override
    public void onUIPrepare(PtrFrameLayout frame) {
        // An empty head means nothing was ever added: nodes are appended only after the head is
        // filled. Returning early therefore matches what the walk would do.
        if (!hasHandler()) {
            return;
        }

        PtrUiHandlerChain chain = this;
        while (true) {
            PtrUiHandler uiHandler = chain.getHandler();
            if (uiHandler != null) {
                uiHandler.onUIPrepare(frame);
            }
            if (chain.next == null) {
                return;
            }
            chain = chain.next;
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                                   PtrIndicator ptrIndicator) {
        PtrUiHandlerChain chain = this;
        while (true) {
            PtrUiHandler uiHandler = chain.getHandler();
            if (uiHandler != null) {
                uiHandler.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
            }
            if (chain.next == null) {
                return;
            }
            chain = chain.next;
        }
    }
}
