/*
 * Shows selectable order options whose status drives the title's selected state and a checkbox
 * icon: 0 is normal, 1 muted and 2 selected. A separate disabled icon is used when the option is
 * not enabled. Clicks are taken only while the refresh layout is idle, and the changed order is
 * reported to the listener. setFeeOrdersEnabled toggles options by remark and moves the selection
 * to the first item.
 */
package com.dalrofen.www.app.adapter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.binding.IconRowBinding;
import com.dalrofen.www.app.http.request.SearchOrder;
import com.dalrofen.www.app.third.ptr.PtrFrameLayout;
import com.dalrofen.www.app.util.DensityUtils;

import java.util.List;

public class OrderAdapter extends BaseBindingAdapter<IconRowBinding, SearchOrder> {

    private OrderChangeListener listener;
    private PtrFrameLayout refreshLayout;
    private int firstLeftMargin, leftMargin;

    public OrderAdapter(Activity activity, PtrFrameLayout refreshLayout, List<SearchOrder> items, OrderChangeListener listener) {
        super(activity, items, false);

        this.refreshLayout = refreshLayout;
        this.listener = listener;
        firstLeftMargin = DensityUtils.dp2px(activity, 16.0F);
        leftMargin = DensityUtils.dp2px(activity, 14.0F);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_search_order;
    }

    @Override
    public void bindItem(ItemHolder holder, int position) {
        IconRowBinding binding = holder.binding;
        SearchOrder order = getItems().get(position);
        binding.contentLayout.setEnabled(order.isEnable());
        binding.titleView.setText(order.getRemark());
        // Any nonzero status, muted or selected, marks the title as selected.
        binding.titleView.setSelected(order.getStatus() != 0);
        binding.titleView.setEnabled(order.isEnable());
        binding.iconView.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        if (!order.isEnable()) {
            binding.iconView.setImageResource(R.drawable.list_cb_disabled);
        } else {
            if (order.getStatus() == 1) {
                binding.iconView.setImageResource(R.drawable.list_cb_muted);
            } else if (order.getStatus() == 2) {
                binding.iconView.setImageResource(R.drawable.list_cb_selected);
            } else {
                binding.iconView.setImageResource(R.drawable.list_cb_normal);
            }
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) binding.getRoot().getLayoutParams();
        // The first row gets a 16dp left margin and the rest get 14dp, both converted in the
        // constructor.
        if (position == 0) {
            layoutParams.leftMargin = firstLeftMargin;
        } else {
            layoutParams.leftMargin = leftMargin;
        }
    }

    public abstract static class OrderChangeListener {

        public abstract void onOrderChanged(SearchOrder order);
    }

    // 点击项在状态 1 与 2 之间切换，其余项复位为 0
    @Override
    protected void onItemClick(int position) {
        // Clicks do nothing when there is no refresh layout or while it is pulled or refreshing.
        if (refreshLayout == null || !refreshLayout.isIdle()) {
            return;
        }
        // A status of 0 jumps straight to 2, not 1. For example, statuses [2,0,0] with a tap on
        // index 1 become [0,2,0], and a second tap gives [0,1,0].
        for (int i = 0; i < getItems().size(); i++) {
            if (position == i) {
                int status = getItems().get(position).getStatus();
                if (status == 0 || status == 1) {
                    getItems().get(position).setStatus(2);
                } else {
                    getItems().get(position).setStatus(1);
                }
                // The listener runs inside the loop, so items after the tapped one still hold
                // their old statuses when it is called.
                if (listener != null) {
                    listener.onOrderChanged(getItems().get(position));
                }
            } else {
                getItems().get(i).setStatus(0);
            }
        }
        notifyDataSetChanged();
    }

    public void setFeeOrdersEnabled(boolean isEnabled) {
        for (SearchOrder order : getItems()) {
            if (order.getRemark().equals("每十万扣")) {
                order.setEnable(isEnabled);
                if (!isEnabled) {
                    // Disabling a chosen matching option clears it and sets the first item to 2,
                    // whatever that item's remark is. For example, [0,2] becomes [2,0] when item 1
                    // matches.
                    if (order.getStatus() != 0) {
                        order.setStatus(0);
                        getItems().get(0).setStatus(2);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }
}
