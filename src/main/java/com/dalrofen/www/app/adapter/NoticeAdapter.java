/*
 * Lists notices with a title, an optional description and a publish time. Tapping a row opens the
 * notice detail route through ARouter, passing the notice id as a string extra. Every row is bound
 * as unselected.
 */
package com.dalrofen.www.app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.binding.BaseSelectableBinding;
import com.dalrofen.www.app.model.Notice;
import com.dalrofen.www.app.util.DensityUtils;
import com.dalrofen.www.app.util.StringUtils;

import java.util.List;

public class NoticeAdapter extends BaseBindingAdapter<BaseSelectableBinding, Notice> {
    int spacing;

    public NoticeAdapter(Context context, List<Notice> items) {
        super(context, items);
        spacing = DensityUtils.getItemSpacing(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_message;
    }

    @Override
    public void bindItem(final ItemHolder holder, int position) {
        final Notice notice = getItems().get(position);
        BaseSelectableBinding binding = holder.binding;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) binding.linearLayout.getLayoutParams();
        // The first row sits flush at the top, and later rows get the shared spacing. The margin
        // is set on each bind because recycled views keep old params.
        layoutParams.topMargin = position == 0 ? 0 : spacing;
        binding.setSelected(false);
        binding.titleText.setText(notice.getTitle());
        binding.descriptionText.setText(notice.getDescription());
        // An empty description hides the text view with GONE, so the row collapses instead of
        // leaving a blank line.
        binding.descriptionText.setVisibility(StringUtils.isEmpty(notice.getDescription()) ? View.GONE : View.VISIBLE);
        binding.timeText.setText(notice.getPublishTime());
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric id is sent through String.valueOf because it is passed with
                // withString.
                ARouter.getInstance().build("/activity/detail/notice").withString("id", String.valueOf(notice.getId())).navigation();
            }
        });
        binding.executePendingBindings();
    }

}
