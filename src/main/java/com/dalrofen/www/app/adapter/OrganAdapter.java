/*
 * Lists organizations as cards showing the name and the role name. The role id picks the card
 * background and the text color, and the audit status picks the icon, all through LevelResources.
 * The title view shows only for one status and role combination, and tapping it hands the organ to
 * the listener.
 */
package com.dalrofen.www.app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.binding.ItemCardBinding;
import com.dalrofen.www.app.model.Organ;
import com.dalrofen.www.app.util.DensityUtils;
import com.dalrofen.www.app.util.LevelResources;

import java.util.List;

/**
 * 机构列表适配器
 */

public class OrganAdapter extends BaseBindingAdapter<ItemCardBinding, Organ> {

    OnOrganClickListener listener;
    int firstTopMargin;
    int topMargin;

    public OrganAdapter(Context context, List<Organ> items, OnOrganClickListener listener) {
        super(context, items, false);
        this.listener = listener;
        firstTopMargin = DensityUtils.dp2px(context, 10.0F);
        topMargin = DensityUtils.getItemSpacing(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_organ;
    }

    @Override
    public void bindItem(ItemHolder holder, int position) {
        final Organ organ = getItems().get(position);
        ItemCardBinding binding = holder.binding;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) binding.leftLayout.getLayoutParams();
        // The first card gets 10dp of top margin and the others get the shared spacing. The margin
        // is reset on each bind for recycled views.
        params.topMargin = position == 0 ? firstTopMargin : topMargin;
        binding.subtitleText.setText(organ.getOrganName());
        binding.rightLayout.setBackgroundResource(LevelResources.getLevelIconRes(organ.getOroleId()));
        binding.valueText.setText(organ.getOroleName());
        binding.valueText.setTextColor(LevelResources.getLevelColor(organ.getOroleId()));
        binding.iconImage.setImageResource(LevelResources.getStatusIconRes(organ.getAuditStatus()));
        // Only audit status 3 with role id 1 shows the title. The click listener is set on every
        // row, but it can only fire where the title is visible.
        binding.titleText.setVisibility(organ.getAuditStatus() == 3 && organ.getOroleId() == 1L ? View.VISIBLE : View.GONE);
        binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A null listener is allowed, and taps are then ignored.
                    listener.onOrganClick(organ);
                }
            }
        });
    }

    public interface OnOrganClickListener {

        void onOrganClick(Organ organ);
    }
}
