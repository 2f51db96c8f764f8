package com.dalrofen.www.app.widget.textdecorator.callback;

import android.view.View;

/**
 * Called with the clicked view and the clickable text that was tapped.
 */
public interface OnTextClickListener {

    void onClick(View view, String text);
}
