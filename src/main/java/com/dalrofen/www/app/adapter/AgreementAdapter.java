/*
 * Renders a mixed list in which Agreement entries appear as bracketed names in the highlight color
 * and every other entry appears as its plain string value in the normal color. Clicks are reported
 * to an OnItemSelectListener as positions only. Both colors are resolved once in the constructor,
 * so binding does no resource lookups per row.
 */
package com.dalrofen.www.app.adapter;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.binding.ItemTextBinding;
import com.dalrofen.www.app.model.Agreement;

import java.util.List;

public class AgreementAdapter extends BaseBindingAdapter<ItemTextBinding, Object> {

    private OnItemSelectListener listener;
    private int normalColor, highlightColor;

    public AgreementAdapter(Activity activity, List items, OnItemSelectListener listener) {
        super(activity, items, false);
        this.listener = listener;
        normalColor = ContextCompat.getColor(activity, R.color.textNormal);
        highlightColor = ContextCompat.getColor(activity, R.color.textHighlight);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_option;
    }

    @Override
    public void bindItem(ItemHolder holder, int position) {
        ItemTextBinding binding = holder.binding;
        Object item = getItems().get(position);
        // The first row hides its divider with INVISIBLE rather than GONE, so the divider's space
        // is kept and all rows stay the same height.
        binding.divider.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        if (item instanceof Agreement) {
            Agreement agreement = (Agreement) item;
            binding.textView.setText("《" + agreement.getName() + "》");
            binding.textView.setTextColor(highlightColor);
        } else {
            binding.textView.setText(String.valueOf(item));
            binding.textView.setTextColor(normalColor);
        }
    }

    @Override
    protected void onItemClick(int position) {
        // A null listener is allowed, and clicks are then ignored.
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    public interface OnItemSelectListener {

        void onItemSelected(int position);
    }
}
