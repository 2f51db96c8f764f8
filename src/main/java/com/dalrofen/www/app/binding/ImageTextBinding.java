/*
 * Binds a string to the title view of an image-and-text layout whose root is a RelativeLayout.
 * setText stores the string, sets dirty bit 1 and asks for a rebind; invalidateAll sets bit 2
 * instead. executeBindings takes and clears the flags under the lock, then writes the text to the
 * title view when either bit is set.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalrofen.www.app.R;

public class ImageTextBinding extends ImageTextBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final RelativeLayout rootLayout;
    private final TextView titleView;

    private long mDirtyFlags = -1L;

    public ImageTextBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, the title view at 1 found by its tag, and the image at 2 by
        // id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
                3, sIncludes, sViewsWithIds));
    }

    @Override
    public void setText(String text) {
        // Stored before the flag is raised, so a rebind that sees bit 1 also sees the new text.
        this.text = text;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // Property id 4 is passed on to listeners registered on this binding.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of OR-ing them, which drops bit 1, but bit 2 still passes
            // the mask 3 test in executeBindings.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mobile_image_view, 2);
    }

    private ImageTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and then zeroing under the lock means a setText that runs during binding
            // raises a fresh bit for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String text = this.text;
        // Mask 3 covers both bits. Flags are 1 after setText and 2 after invalidateAll, and either
        // way the title gets the current value, which is null if setText was never called.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(titleView, text);
        }
    }
}
