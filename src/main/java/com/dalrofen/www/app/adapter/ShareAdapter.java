/*
 * Shows share options as icon and name pairs and passes the tapped option itself, not its
 * position, to the listener.
 */
package com.dalrofen.www.app.adapter;

import android.app.Activity;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.binding.IconTextBinding;
import com.dalrofen.www.app.model.AppShare;

import java.util.List;

// 分享方式适配选项卡
public class ShareAdapter extends BaseBindingAdapter<IconTextBinding, AppShare> {

    private OnShareClickListener listener;

    public ShareAdapter(Activity activity, List<AppShare> items, OnShareClickListener listener) {
        super(activity, items, false);
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_share;
    }

    @Override
    public void bindItem(ItemHolder holder, int position) {
        IconTextBinding binding = holder.binding;
        AppShare item = getItems().get(position);
        // The icon comes straight from the option's resource id, so each AppShare must carry a
        // valid drawable id.
        binding.iconView.setImageResource(item.getResId());
        binding.textView.setText(item.getName());
    }

    @Override
    protected void onItemClick(int position) {
        // With no listener, taps are ignored.
        if (listener != null) {
            listener.onClick(getItems().get(position));
        }
    }

    /**
     * 分享选择点击回调
     */
    public interface OnShareClickListener {

        /**
         * 分享选择点击回调
         *
         * @param share 选项
         */
        void onClick(AppShare share);
    }
}
