package com.dalrofen.www.app.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.util.ViewUtil;

/**
 * Binds a message row whose three text views shift their left margin with the selected state.
 * Dirty bit 1 marks a changed selection and bit 2 a full invalidation.
 */
public class ItemMessageBinding extends BaseSelectableBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * All bits are set at the start, so the binding reports pending work until its first pass; the
     * constructor's invalidateAll then sets the flags to 2.
     */
    private long mDirtyFlags = -1L;

    public ItemMessageBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root layout at 0, three text views at 1 to 3 found by their tags, and
        // the image at 4 by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
                5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a setSelected made during binding
            // marks bit 1 for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        java.lang.Boolean selectedValue = selected;
        int descriptionTextLeftMargin = 0;
        int titleTextLeftMargin = 0;
        int timeTextLeftMargin = 0;
        if ((dirtyFlags & 3) != 0) {
            boolean selectedValueJavaLangBooleanBoolean = false;

            // A null selection unboxes to false, so an item whose selection was never set gets the
            // plain margins.
            selectedValueJavaLangBooleanBoolean = ViewDataBinding.safeUnbox(selectedValue);
            // Sets bits 8, 32 and 128 when selected, or 4, 16 and 64 otherwise; these changes
            // touch only the local copy of the flags.
            if ((dirtyFlags & 3) != 0) {
                if (selectedValueJavaLangBooleanBoolean) {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 4L;
                    dirtyFlags |= 16L;
                }
                if (selectedValueJavaLangBooleanBoolean) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            // Each margin comes from the view's own resources: item_text_margin_dot when selected,
            // item_text_margin otherwise. getDimension returns pixels for the current display.
            Resources descriptionTextRes = descriptionText.getResources();
            float descriptionTextFloat = selectedValueJavaLangBooleanBoolean ?
                    descriptionTextRes.getDimension(R.dimen.item_text_margin_dot) :
                    descriptionTextRes.getDimension(R.dimen.item_text_margin);
            Resources titleTextRes = titleText.getResources();
            float titleTextFloat = selectedValueJavaLangBooleanBoolean ?
                    titleTextRes.getDimension(R.dimen.item_text_margin_dot) :
                    titleTextRes.getDimension(R.dimen.item_text_margin);
            float timeTextFloat = selectedValueJavaLangBooleanBoolean ?
                    timeText.getResources().getDimension(R.dimen.item_text_margin_dot) :
                    timeText.getResources().getDimension(R.dimen.item_text_margin);
            // The int cast truncates toward zero, so a dimension of 12.75 px becomes a 12 px
            // margin.
            descriptionTextLeftMargin = (int) descriptionTextFloat;
            titleTextLeftMargin = (int) titleTextFloat;
            timeTextLeftMargin = (int) timeTextFloat;
        }
        // Uses the same mask as above, so margins are written only when they were just computed.
        if ((dirtyFlags & 3) != 0) {
            ViewUtil.setLeftMargin(descriptionText, descriptionTextLeftMargin);
            ViewUtil.setLeftMargin(timeText, timeTextLeftMargin);
            ViewUtil.setLeftMargin(titleText, titleTextLeftMargin);
        }
    }

    @Override
    public void setSelected(Boolean Selected) {
        // The field is set before bit 1 so the rebind reads the new value.
        this.selected = Selected;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // Passes property id 2 to listeners registered on this binding.
        notifyPropertyChanged(2);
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
            // Replacing the flags with 2 still satisfies mask 3 in executeBindings, so all three
            // margins are recomputed.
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
        // Only the image needs an id; the root and the text views are reached through their tags.
        sViewsWithIds.put(R.id.message_image_view, 4);
    }

    private ItemMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parameter order of BaseSelectableBinding's constructor, which is
        // image 4, root 0, then text slots 2, 3 and 1.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        // The tags were only used to find these views while mapping, and they are cleared now that
        // fields hold the views.
        this.linearLayout.setTag(null);
        this.descriptionText.setTag(null);
        this.timeText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
