/*
 * Reports keyboard show and hide by watching the height of the window's visible frame on each
 * global layout pass. The constructor records a starting height and registers the layout listener.
 * Each later pass compares the new height with the last recorded one. When the height has shrunk
 * or grown by more than 200 pixels, it calls the listener and records the new height.
 */
package com.dalrofen.www.app.text;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘状态监听类，监听键盘显示与隐藏。
 * <p>
 * 要监听键盘的显示与隐藏，需要知道键盘的当前状态。
 * 父布局中的窗口方法getWindowVisibleDisplayFrame返回界面可见区大小，利用该大小可以计算键盘高度，即可知道键盘显示与否。
 */
public class KeyboardObserver {
    private View rootView;//View的根布局。
    /**
     * Zero means no height has been recorded yet; the next layout pass stores its height without
     * notifying.
     */
    int  lastHeight;//上一次的可见高度。
    private KeyboardHeightListener listener;//键盘变化监听器。

    public KeyboardObserver(View view) {
        rootView = view;
        lastHeight = getVisibleHeight();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int currentHeight = getVisibleHeight();
                //屏幕可见区域大小
                if (lastHeight == 0) {
                    //首次记录高度。
                    lastHeight = currentHeight;
                    return;
                }
                if (lastHeight == currentHeight) {
                    //高度没有变化，没有方向可言。
                    return;
                }
                //偏差量
                final int delta = 200;

                // Changes of 200 or less leave lastHeight alone, so small shifts are measured
                // against the old baseline; going from 1800 to 1000 calls keyBoardShow(800).
                if (lastHeight - currentHeight > delta) {
                    //可见区域比上次还小，显示键盘。
                    if (listener != null) {
                        listener.keyBoardShow(lastHeight - currentHeight);
                    }
                    lastHeight = currentHeight;
                } else {
                    if (currentHeight - lastHeight > delta) {
                        //可见区域变大，隐藏键盘。
                        if (listener != null) {
                            listener.keyBoardHide(currentHeight - lastHeight);
                        }
                        lastHeight = currentHeight;
                    }
                }

            }
        });
    }

    /**
     * Height of the window's visible display frame as reported for rootView.
     */
    private int getVisibleHeight() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        return r.height();
    }

    private void setListener(KeyboardHeightListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is set right after construction, and the layout callback checks for null, so
     * passes before that notify nobody.
     */
    public static void attach(View view, KeyboardHeightListener listener) {
        new KeyboardObserver(view).setListener(listener);
    }

    /**
     * 键盘变化监听器接口。
     */
    public interface KeyboardHeightListener {
        /**
         * 键盘显示。
         *
         * @param changeHeight 键盘高度变化量。
         */
        void keyBoardShow(int changeHeight);

        /**
         * 键盘隐藏。
         *
         * @param changeHeight 键盘高度变化量。
         */
        void keyBoardHide(int changeHeight);

    }
}
