/*
 * News list adapter with the base loading footer: each row shows a thumbnail, the title and the
 * publish date, and a tap opens the news detail route with the item's id.
 */
package com.dalrofen.www.app.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.binding.ItemInfoBaseBinding;
import com.dalrofen.www.app.model.NewsDetail;

import java.util.List;

public class NewsListAdapter extends
        BaseBindingAdapter<ItemInfoBaseBinding, NewsDetail> {

    public NewsListAdapter(Context context, List<NewsDetail> list) {
        super(context, list);
    }

    @Override
    public void bindItem(
            BaseBindingAdapter<ItemInfoBaseBinding, NewsDetail>.ItemHolder holder,
            final int position) {
        final NewsDetail detail = getItems().get(position);
        final ItemInfoBaseBinding binding = holder.binding;
        Glide.with(getContext()).load(detail.getSmallImg())
                .placeholder(R.drawable.ic_image_loading)
                .into(binding.iconView);
        // INVISIBLE rather than GONE keeps the divider's space on the first row while hiding the
        // line.
        binding.divider.setVisibility(position == 0 ? View.INVISIBLE
                : View.VISIBLE);
        // The title goes into valueView and the publish date into titleView.
        binding.valueView.setText(detail.getTitle());
        binding.titleView.setText(detail.getPublishDate());
    }

    @Override
    protected void onItemClick(int position) {
        com.alibaba.android.arouter.launcher.ARouter
                .getInstance()
                .build("/activity/detail/news")
                .withLong("id", getItems().get(position).getId()).navigation();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_news;
    }
}
