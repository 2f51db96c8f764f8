/*
 * Message list adapter that shows each message's title, optional description, time and an unread
 * marker, with the base loading footer. Status 1 marks a message unread; a tap or markAllRead sets
 * status 2 on the model so the marker stays hidden after rebinding.
 */
package com.dalrofen.www.app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.binding.BaseSelectableBinding;
import com.dalrofen.www.app.model.MessagePage;
import com.dalrofen.www.app.util.DensityUtils;
import com.dalrofen.www.app.util.StringUtils;

import java.util.List;

public class MessageAdapter extends BaseBindingAdapter<BaseSelectableBinding, MessagePage.Message> {

    /**
     * Gap above every row except the first, taken from DensityUtils.getDefaultSpacing.
     */
    int itemSpacing;

    public MessageAdapter(Context context, List<MessagePage.Message> list) {
        super(context, list);

        itemSpacing = DensityUtils.getDefaultSpacing(context);
    }

    @Override
    public void bindItem(BaseBindingAdapter<BaseSelectableBinding, MessagePage.Message>.ItemHolder holder, final int position) {
        final MessagePage.Message message = getItems().get(position);
        final BaseSelectableBinding binding = holder.binding;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) binding.linearLayout.getLayoutParams();
        layoutParams.topMargin = position == 0 ? 0 : itemSpacing;
        binding.setSelected(true);
        binding.titleText.setText(message.getTitle());
        binding.descriptionText.setText(message.getDescription());
        // The description view is hidden when empty so it takes no space.
        binding.descriptionText.setVisibility(StringUtils.isEmpty(message.getDescription()) ? View.GONE : View.VISIBLE);
        binding.timeText.setText(message.getCreateTime());
        binding.unreadView.setVisibility(message.getStatus() == 1 ? View.VISIBLE : View.GONE);

        // This listener replaces the base one, so the base onItemClick is not called for messages.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is read now, so a rebind keeps the indicator hidden.
                message.setStatus(2);
                binding.unreadView.setVisibility(View.GONE);
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/activity/detail/message")
                        .withString("id", String.valueOf(message.getId()))
                        .navigation();
            }
        });

        // Applies the binding's pending variable changes, such as the selected flag, right away
        // instead of on the next frame.
        binding.executePendingBindings();
    }

    /**
     * Changes only the models; notifyDataSetChanged then rebinds the rows so their unread markers
     * disappear.
     */
    public void markAllRead() {
        for (MessagePage.Message message : items) {
            message.setStatus(2);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_message;
    }

}
