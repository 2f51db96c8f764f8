/*
 * Leaves beforeTextChanged and afterTextChanged empty and re-declares onTextChanged abstract, so
 * each subclass must implement only onTextChanged.
 */
package com.dalrofen.www.app.text;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 只需实现onTextChanged的TextWatcher。
 *
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public abstract void onTextChanged(CharSequence s, int start, int before, int count);

    @Override
    public void afterTextChanged(Editable s) {

    }
}
