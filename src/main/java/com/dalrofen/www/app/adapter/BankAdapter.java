/*
 * Shows bank entries through data binding, with a larger fixed top margin on the first row.
 * Tapping a row's title copies that bank's code to the clipboard and confirms with a toast.
 */
package com.dalrofen.www.app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.binding.BankCardBinding;
import com.dalrofen.www.app.model.BankModel;
import com.dalrofen.www.app.util.DensityUtils;
import com.dalrofen.www.app.util.StringUtils;
import com.dalrofen.www.app.util.ToastUtils;

import java.util.List;

public class BankAdapter extends BaseBindingAdapter<BankCardBinding, BankModel> {
    int spacing;

    public BankAdapter(Context context, List<BankModel> items) {
        super(context, items);

        spacing = DensityUtils.getItemSpacing(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_search_bank_code;
    }

    @Override
    public void bindItem(final ItemHolder holder, int position) {
        final BankModel bank = getItems().get(position);
        BankCardBinding binding = holder.binding;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) binding.container.getLayoutParams();
        // The margin is reassigned on every bind because recycled views keep the previous row's
        // params. The first row gets 10dp converted to pixels, and the others get the shared item
        // spacing.
        layoutParams.topMargin = position == 0 ? DensityUtils.dp2px(getContext(), 10.0F) : spacing;
        binding.setBank(getItems().get(position));
        binding.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final local `bank` ties each click listener to the item bound at this
                // position.
                StringUtils.copyToClipboard(bank.getBankCode());
                ToastUtils.show("复制成功");
            }
        });
        // Applies setBank immediately instead of on the next frame, so the row shows the right
        // bank before it is drawn.
        binding.executePendingBindings();
    }

}
