/*
 * Footer-less news card adapter: each card shows a Glide-loaded thumbnail and a title and opens
 * the news detail route with the item's id on tap.
 */
package com.dalrofen.www.app.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.binding.BaseImageTextBinding;
import com.dalrofen.www.app.model.NewsDetail;
import com.dalrofen.www.app.util.DensityUtils;

import java.util.List;

public class NewsCardAdapter extends
        BaseBindingAdapter<BaseImageTextBinding, NewsDetail> {

    private int edgeSpacing;
    private int itemSpacing;

    public NewsCardAdapter(Context context, List<NewsDetail> list) {
        super(context, list, false);

        // Outer edges get 16 dp and the gaps between cards 6 dp on each side, converted to pixels
        // once.
        edgeSpacing = DensityUtils.dpToPx(context, 16.0F);
        itemSpacing = DensityUtils.dpToPx(context, 6.0F);
    }

    @Override
    public void bindItem(
            BaseBindingAdapter<BaseImageTextBinding, NewsDetail>.ItemHolder holder,
            int position) {
        NewsDetail detail = getItems().get(position);
        BaseImageTextBinding binding = holder.binding;
        Glide.with(getContext()).load(detail.getSmallImg())
                .placeholder(R.drawable.ic_image_loading)
                .into(binding.imageView);
        binding.textView.setText(detail.getTitle());

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) binding.getRoot()
                .getLayoutParams();
        // Example with three cards: card 0 gets left 16 and right 6, card 1 gets 6 and 6, card 2
        // gets 6 and 16 (in dp). With a single card the position 0 branch wins, giving 16 and 6.
        if (position == 0) {
            layoutParams.leftMargin = edgeSpacing;
            layoutParams.rightMargin = itemSpacing;
        } else if (position == getItems().size() - 1) {
            layoutParams.leftMargin = itemSpacing;
            layoutParams.rightMargin = edgeSpacing;
        } else {
            layoutParams.leftMargin = layoutParams.rightMargin = itemSpacing;
        }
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
        return R.layout.item_home_news;
    }
}
