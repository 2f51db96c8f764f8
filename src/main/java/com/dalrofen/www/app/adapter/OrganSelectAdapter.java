/*
 * Lets the user pick one organization, marking the row whose id equals the id given at
 * construction as selected and showing the check view on it. A tap reports the tapped organ and
 * whether it is already the selected one. No method here changes organId, so a tap does not move
 * the highlight by itself.
 */
package com.dalrofen.www.app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.binding.OrganPickerBinding;
import com.dalrofen.www.app.model.Organ;
import com.dalrofen.www.app.util.DensityUtils;
import com.dalrofen.www.app.util.LevelResources;

import java.util.List;

public class OrganSelectAdapter extends BaseBindingAdapter<OrganPickerBinding, Organ> {

    /**
     * Id of the selected organization, compared by value with each organ's id.
     */
    long organId;
    OnOrganSelectListener listener;
    int firstTopMargin;
    int topMargin;

    public OrganSelectAdapter(Context context, List<Organ> items, long selectedId, OnOrganSelectListener listener) {
        super(context, items);
        organId = selectedId;
        this.listener = listener;
        firstTopMargin = DensityUtils.dp2px(context, 10.0F);
        topMargin = DensityUtils.getItemSpacing(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_switch_organ;
    }

    @Override
    public void bindItem(ItemHolder holder, int position) {
        final Organ organ = getItems().get(position);
        OrganPickerBinding binding = holder.binding;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) binding.firstLayout.getLayoutParams();
        layoutParams.topMargin = position == 0 ? firstTopMargin : topMargin;
        binding.firstText.setText(organ.getOrganName());
        binding.secondLayout.setBackgroundResource(LevelResources.getLevelIconRes(organ.getOroleId()));
        binding.secondText.setText(organ.getOroleName());
        binding.secondText.setTextColor(LevelResources.getLevelColor(organ.getOroleId()));
        binding.getRoot().setSelected(organ.getOrganId() == organId);
        // INVISIBLE rather than GONE keeps the check view's space in every row, whether or not
        // that row is selected.
        binding.organSelectedView.setVisibility(organ.getOrganId() == organId ? View.VISIBLE : View.INVISIBLE);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The flag is computed at tap time. With organId 7, tapping organ 7 passes
                    // true and organ 8 passes false, so the caller can tell a re-tap on the
                    // current choice.
                    listener.onOrganSelected(organ, organ.getOrganId() == organId);
                }
            }
        });
    }

    public interface OnOrganSelectListener {

        void onOrganSelected(Organ organ, boolean isSelected);
    }
}
