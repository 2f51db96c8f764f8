/*
 * An edit text that shows the system clear icon as its right compound drawable while it has focus
 * and holds text. Text and focus changes both call updateClearIcon, which adds or removes the icon
 * and leaves the other three drawables in place. An ACTION_UP inside the icon's column empties the
 * field and calls OnClearListener. Focus changes are also passed on to OnXFocusChangeListener.
 */
package com.dalrofen.www.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An edit text with a clear icon at its right end. The icon shows while the field has focus and
 * holds text; a tap on it empties the field and calls the clear listener.
 */
public class XEditText extends AppCompatEditText {

    private Drawable clearDrawable;
    private OnClearListener onClearListener;
    private OnXFocusChangeListener onXFocusChangeListener;

    public XEditText(Context context) {
        super(context);
        init();
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is drawn about as tall as the text line.
        int size = getLineHeight();
        // Sizes the icon as a square one text line high; setCompoundDrawables uses these bounds as
        // they are.
        clearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // TextView's constructor sets the text before init runs, so this can be called without
        // the icon.
        if (clearDrawable == null) {
            return;
        }
        // Example: a focused field holding "ab" shows the icon, and the same field after losing
        // focus or being emptied does not.
        boolean visible = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Calls setCompoundDrawables only when the visibility really changes, not on every
        // keystroke. The left, top and bottom drawables are passed back unchanged.
        if ((drawables[2] == clearDrawable) != visible) {
            setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The icon is updated before the listener runs, so a listener that reads the drawables
        // sees the new state.
        updateClearIcon();
        if (onXFocusChangeListener != null) {
            onXFocusChangeListener.onFocusChange(this, focused);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon is hit only when it is shown and the x position lies between the start of the
        // right compound area and the right padding.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearDrawable
                && event.getX() >= getWidth() - getTotalPaddingRight()
                && event.getX() <= getWidth() - getPaddingRight()) {
            // setText("") triggers onTextChanged, which removes the icon again.
            setText("");
            if (onClearListener != null) {
                onClearListener.onClear();
            }
            // Consumes the tap so the view does not also move the cursor for it.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public String getTextEx() {
        Editable text = getText();
        // Returns "" instead of null, so callers can use the result without a null check.
        return text == null ? "" : text.toString();
    }

    public void setTextEx(String text) {
        setText(text);
    }

    public void setOnClearListener(OnClearListener onClearListener) {
        this.onClearListener = onClearListener;
    }

    public void setOnXFocusChangeListener(OnXFocusChangeListener onXFocusChangeListener) {
        this.onXFocusChangeListener = onXFocusChangeListener;
    }

    public interface OnClearListener {
        void onClear();
    }

    public interface OnXFocusChangeListener {
        void onFocusChange(View v, boolean hasFocus);
    }
}
