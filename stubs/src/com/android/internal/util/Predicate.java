/*
 * Stand-in for the platform's com.android.internal.util.Predicate, which ACRA 4.9.0 (the version
 * the app's crash code fits) still uses and newer Android releases no longer hold.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
