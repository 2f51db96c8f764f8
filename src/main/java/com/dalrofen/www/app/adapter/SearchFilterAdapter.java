/*
 * Footer-less list of filter labels whose selected flags live on the SearchFilter models. A tap
 * toggles the tapped filter and, in single-select mode, clears all others, then reports the tapped
 * filter to the listener.
 */
package com.dalrofen.www.app.adapter;

import android.app.Activity;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.binding.FilterItemBinding;
import com.dalrofen.www.app.http.request.SearchFilter;

import java.util.List;

public class SearchFilterAdapter extends
        BaseBindingAdapter<FilterItemBinding, SearchFilter> {

    private OnItemSelectedListener listener;
    private boolean singleSelect;

    public SearchFilterAdapter(Activity activity, List<SearchFilter> list,
                               boolean singleSelect, OnItemSelectedListener listener) {
        super(activity, list, false);

        this.singleSelect = singleSelect;
        this.listener = listener;
    }

    @Override
    public void bindItem(
            BaseBindingAdapter<FilterItemBinding, SearchFilter>.ItemHolder holder,
            int position) {
        FilterItemBinding binding = holder.binding;
        final SearchFilter model = getItems().get(position);
        binding.label.setText(model.getDesc());
        binding.label.setSelected(model.isSelected());
    }

    @Override
    protected void onItemClick(int position) {
        SearchFilter filter = items.get(position);
        // getItemCount equals the list size here because the adapter is built without a footer.
        for (int i = 0; i < getItemCount(); i++) {
            if (i == position) {
                // The listener is called after the toggle, so it sees the new state. Example in
                // single-select mode: with A selected, tapping B selects B and clears A; tapping B
                // again clears B and leaves none selected.
                filter.setSelected(!filter.isSelected());
                if (listener != null) {
                    listener.onItemSelected(filter);
                }
            } else {
                if (singleSelect) {
                    items.get(i).setSelected(false);
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Clears every flag without calling the listener.
     */
    public void clearSelection() {
        for (SearchFilter filter : items) {
            filter.setSelected(false);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_filter;
    }

    public interface OnItemSelectedListener {

        void onItemSelected(SearchFilter filter);
    }
}
