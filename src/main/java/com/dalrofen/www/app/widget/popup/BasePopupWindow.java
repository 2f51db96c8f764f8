/*
 * Provides the base of the app's popups around a PopupWindow shown over the activity's decor view.
 * The public constructors fill in defaults and lead to one private constructor, which asks the
 * subclass for its view, creates the window and wires the back key and the click-to-dismiss view.
 * show() places the window and starts the show animation. dismiss() plays the exit animation first
 * when there is one and closes the window when it ends. The window's dismiss callback clears
 * isExiting and calls the optional OnDismissListener.
 */
package com.dalrofen.www.app.widget.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * Base of the app's popups: a PopupWindow over the activity's content. Subclasses give the content
 * (getPopupView, called from this constructor so their binding is set before their own
 * constructor body runs), the view a tap on which dismisses, and the animated view with its show
 * and exit animations (null for none).
 */
public abstract class BasePopupWindow {

    public interface OnDismissListener {
        void onDismiss();
    }

    protected Activity mContext;
    private final PopupWindow popupWindow;
    private final View popupView;
    private OnDismissListener onDismissListener;
    /**
     * True while an exit animation runs; it makes repeated dismiss calls wait for it instead of
     * restarting it.
     */
    private boolean isExiting;

    public BasePopupWindow(Activity context) {
        // Defaults to full screen, closable by tap and by back, and not focusable.
        this(context, true);
    }

    public BasePopupWindow(Activity context, boolean isTouchable) {
        this(context, isTouchable, true);
    }

    public BasePopupWindow(Activity context, boolean isTouchable, boolean isCancelable) {
        this(context, isTouchable, isCancelable, false);
    }

    /**
     * @param isTouchable  a tap on the click-to-dismiss view closes the popup
     * @param isCancelable the back key closes the popup
     * @param isFocusable  the popup takes focus, so its inputs get the soft keyboard
     */
    public BasePopupWindow(Activity context, boolean isTouchable, boolean isCancelable, boolean isFocusable) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, isTouchable, isCancelable, isFocusable);
    }

    public BasePopupWindow(Activity context, int width, int height) {
        // A popup given an explicit size is touchable, cancelable and focusable.
        this(context, width, height, true, true, true);
    }

    private BasePopupWindow(Activity context, int width, int height, boolean isTouchable, final boolean isCancelable, boolean isFocusable) {
        mContext = context;
        // Calls the subclass hook before the subclass's constructor body and field initializers
        // run, so getPopupView must not rely on them.
        popupView = getPopupView();
        popupWindow = new PopupWindow(popupView, width, height, isFocusable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Taps outside the window do not close it; closing by tap goes only through
        // getClickToDismissView.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Cleared on every close, animated or not, so the next dismiss can animate again.
                isExiting = false;
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        // Lets the content view hold focus, which the back key listener needs to get key events.
        popupView.setFocusableInTouchMode(true);
        popupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (isCancelable) {
                        dismiss();
                    }
                    // The back key is consumed even when the popup is not cancelable, so it never
                    // reaches the activity while the popup has focus.
                    return true;
                }
                return false;
            }
        });
        View dismissView = getClickToDismissView();
        // A null view or isTouchable false leaves tap-to-dismiss off.
        if (dismissView != null && isTouchable) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public abstract View getPopupView();

    protected abstract View getClickToDismissView();

    protected abstract Animation getShowAnimation();

    public abstract View getAnimaView();

    public Animation getExitAnimation() {
        return null;
    }

    protected Animation getTranslateAnimation(int fromY, int toY, int durationMillis) {
        // The values are absolute pixels on the y axis. Example: getTranslateAnimation(500, 0,
        // 300) slides the view up 500 pixels over 300 ms.
        Animation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(durationMillis);
        return animation;
    }

    public void showPopupWindow() {
        show(Gravity.CENTER, 0, 0);
    }

    /**
     * Shows the popup with its top left corner at (x, y) of the window.
     */
    public void showPopupWindow(int x, int y) {
        show(Gravity.TOP | Gravity.START, x, y);
    }

    private void show(int gravity, int x, int y) {
        // Does nothing on a finishing activity or when already showing, so a second call never
        // adds a second window.
        if (mContext.isFinishing() || isShowing()) {
            return;
        }
        popupWindow.showAtLocation(mContext.getWindow().getDecorView(), gravity, x, y);
        Animation animation = getShowAnimation();
        View animaView = getAnimaView();
        if (animation != null && animaView != null) {
            // Started after showAtLocation, once the animated view is in the window.
            animaView.startAnimation(animation);
        }
        // Gives the content focus so the back key listener receives the key.
        popupView.requestFocus();
    }

    /**
     * Plays the exit animation, if any, before the popup closes.
     */
    public void dismiss() {
        Animation animation = getExitAnimation();
        View animaView = getAnimaView();
        // Without both an exit animation and a view to run it on, the popup closes at once.
        if (animation == null || animaView == null) {
            dismissWithOutAnima();
            return;
        }
        if (isExiting) {
            return;
        }
        isExiting = true;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The window closes only when the animation ends; the dismiss callback then clears
                // isExiting.
                dismissWithOutAnima();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animaView.startAnimation(animation);
    }

    public void dismissWithOutAnima() {
        // Checked first so calling this on a closed popup does nothing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
}
