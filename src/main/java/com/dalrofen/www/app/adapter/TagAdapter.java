/*
 * Footer-less list of stored phone numbers shown masked by StringUtils.maskPhone; each row can be
 * tapped to pick the number or removed through its image. Removal updates the list, the
 * RecyclerView and the stored preferences, and tells the listener when the list becomes empty.
 */
package com.dalrofen.www.app.adapter;

import android.content.Context;
import android.view.View;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.binding.ImageTextBaseBinding;
import com.dalrofen.www.app.util.PreferenceUtils;
import com.dalrofen.www.app.util.StringUtils;

import java.util.List;

public class TagAdapter extends BaseBindingAdapter<ImageTextBaseBinding, String> {

    private TagListener listener;

    public TagAdapter(Context context, List<String> list) {
        super(context, list, false);
    }

    public void setListener(TagListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindItem(BaseBindingAdapter<ImageTextBaseBinding, String>.ItemHolder holder, final int position) {
        final String tag = getItems().get(position);
        holder.binding.setText(StringUtils.maskPhone(tag));
        holder.binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by value, so the first equal string goes even if duplicates exist.
                getItems().remove(tag);
                notifyItemRemoved(position);
                // Later rows must rebind because each click listener captured its position at bind
                // time; example: removing position 1 from four tags leaves three and rebinds
                // positions 1 and 2.
                notifyItemRangeChanged(position, getItems().size() - position);
                PreferenceUtils.removeMobile(getContext(), tag);

                // onEmpty fires only after the last tag is removed and only when a listener is
                // set.
                if (listener != null && items.isEmpty()) {
                    listener.onEmpty();
                }
            }
        });
        // Replaces the base click listener, so onItemClick is not used here.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onTagClick(tag);
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_mobile;
    }

    public interface TagListener {

        void onTagClick(String tag);

        void onEmpty();
    }
}
