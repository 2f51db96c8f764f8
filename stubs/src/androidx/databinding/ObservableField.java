// Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime), which no
// registry serves.
package androidx.databinding;

import java.io.Serializable;

/**
 * An observable holder of one object: set() notifies the callbacks when the value changes.
 */
public class ObservableField<T> extends BaseObservable implements Serializable {

    private static final long serialVersionUID = 1L;

    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
