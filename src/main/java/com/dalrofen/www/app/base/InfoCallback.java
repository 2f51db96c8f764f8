/*
 * Result callback carrying a typed value on success, or an integer code and message on failure.
 */
package com.dalrofen.www.app.base;

import androidx.annotation.Keep;

@Keep
public interface InfoCallback<T> {
    void onSuccess(T result);
    void onError(int code, String msg);
}
