/*
 * Accordion list of help entries where at most one entry is expanded after a header tap. The
 * expanded state lives on each HelpInfo through isSelected, so it survives rebinding and
 * recycling.
 */
package com.dalrofen.www.app.adapter;

import android.content.Context;
import android.view.View;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.binding.BaseHelpItemBinding;
import com.dalrofen.www.app.model.HelpInfo;
import com.dalrofen.www.app.util.ImageUtils;

import java.util.List;

public class HelpAdapter extends BaseBindingAdapter<BaseHelpItemBinding, HelpInfo> {

    public HelpAdapter(Context context, List<HelpInfo> list) {
        super(context, list);
    }

    /**
     * Clears the selected flag on every entry in the backing list.
     */
    private void collapseAll() {
        for (HelpInfo info : items) {
            info.setSelected(false);
        }
    }

    @Override
    public void bindItem(BaseBindingAdapter<BaseHelpItemBinding, HelpInfo>.ItemHolder holder, int position) {
        final HelpInfo info = getItems().get(position);
        BaseHelpItemBinding binding = holder.binding;
        binding.titleView.setText(info.getTitle());
        binding.arrow.setSelected(info.isSelected());

        if (info.isSelected()) {
            binding.contentView.setVisibility(View.VISIBLE);
        } else {
            binding.contentView.setVisibility(View.GONE);
        }

        ImageUtils.setHtmlText(binding.contentView, info.getContent());

        binding.headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reading the state before collapseAll lets a tap on the open entry close it:
                // wasSelected is true, everything is cleared, and it is set back to false. A tap
                // on a closed entry instead leaves it as the only open one.
                boolean wasSelected = info.isSelected();
                collapseAll();
                info.setSelected(!wasSelected);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_help;
    }
}
