/*
 * Footer-less list of shortcut entries, each showing a Glide-loaded, center-cropped image and a
 * name, and opening its link through PageNavigator when one is set.
 */
package com.dalrofen.www.app.adapter;

import android.app.Activity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.binding.BaseItemBinding;
import com.dalrofen.www.app.model.Faster;
import com.dalrofen.www.app.util.PageNavigator;
import com.dalrofen.www.app.util.StringUtils;

import java.util.List;

public class FasterAdapter extends BaseBindingAdapter<BaseItemBinding, Faster> {

    private Activity activity;

    public FasterAdapter(Activity activity, List<Faster> list) {
        super(activity, list, false);

        this.activity = activity;
    }

    @Override
    public void bindItem(BaseBindingAdapter<BaseItemBinding, Faster>.ItemHolder holder, int position) {
        BaseItemBinding binding = holder.binding;
        final Faster faster = getItems().get(position);
        Glide.with(getContext()).load(faster.getImageUrl()).centerCrop().placeholder(R.drawable.ic_faster_placeholder).into(binding.icon);
        binding.titleView.setText(faster.getImageName());
        // This listener replaces the one the base adapter set in onCreateViewHolder, so
        // onItemClick never runs for these rows.
        if (StringUtils.isNotEmpty(faster.getLinkUrl())) {
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PageNavigator.navigate(activity, faster.getLinkUrl());
                }
            });
        } else {
            // Clearing it matters because holders are recycled: a row without a link would
            // otherwise keep the previous entry's listener.
            binding.getRoot().setOnClickListener(null);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_faster;
    }
}
