/*
 * Base RecyclerView adapter that inflates one data-bound layout per item and, when hasFooter is
 * set, appends one extra footer row showing a progress bar or a message. Subclasses supply the
 * layout through getLayoutRes, fill rows in bindItem and may react in onItemClick, which the base
 * wires to each item root's click. Callers feed pages through updateData and drive the footer
 * through setLoadState, while canLoadMore reports whether another page may be requested. View type
 * 1 is an item and 2 the footer; with a footer the last position is always the footer.
 */
package com.dalrofen.www.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.binding.LoadingBaseBinding;
import com.dalrofen.www.app.util.StringUtils;

import java.util.List;

public abstract class BaseBindingAdapter<DB extends ViewDataBinding, T> extends RecyclerView.Adapter {

    // footer state: 1 loading, 2 idle, 3 message shown
    private int loadState = 2;
    /**
     * Text placed in the footer's message view when the footer holder is created; a later change
     * only reaches footers inflated afterwards.
     */
    protected String footerText = "～已经到底啦～";

    private Context context;
    /**
     * When true, getItemCount adds one row after the items and getItemViewType marks that last row
     * as the footer.
     */
    protected boolean hasFooter;
    /**
     * Backing list kept by reference, not copied, so callers sharing it see the changes updateData
     * makes in place.
     */
    protected List<T> items;

    public BaseBindingAdapter(Context context, List<T> items) {
        this.items = items;
        this.context = context;
        this.hasFooter = true;
    }

    public BaseBindingAdapter(Context context, List<T> items, boolean hasFooter) {
        this.items = items;
        this.context = context;
        this.hasFooter = hasFooter;
    }

    public void updateData(List<T> list, boolean isNextPage) {
        // A list that StringUtils.isEmpty reports as empty is ignored, so even a first-page call
        // with no rows leaves the old rows displayed.
        if (StringUtils.isEmpty(list)) {
            return;
        }

        // A first page replaces the contents and a next page is appended. oldSize counts the
        // items only, so the new rows go in where the footer was and the footer moves after them.
        if (!isNextPage) {
            this.items.clear();
            this.items.addAll(list);
            notifyDataSetChanged();
        } else {
            int oldSize = items.size();
            this.items.addAll(list);
            notifyItemRangeInserted(oldSize, items.size() - oldSize);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            final ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                    getLayoutRes(), parent, false);
            // Unchecked cast: the layout from getLayoutRes must produce the subclass's DB binding
            // type, or the subclass's use of holder.binding fails with a ClassCastException.
            final ItemHolder itemHolder = new ItemHolder((DB) binding);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, not at bind time, so it stays correct
                    // after rows are inserted or removed.
                    onItemClick(itemHolder.getAdapterPosition());
                }
            });
            return itemHolder;
        } else if (viewType == 2) {
            LoadingBaseBinding binding = DataBindingUtil
                    .inflate(LayoutInflater.from(context),
                            R.layout.footer_load_more, parent, false);
            binding.messageView.setText(footerText);
            binding.progressBar
                    .setIndeterminateDrawable(getContext().getResources()
                            .getDrawable(R.drawable.progress_small_gray));
            return new FooterHolder(binding);
        } else {
            return null;
        }
    }

    /**
     * True only in the idle state 2, so a scroll listener does not request another page while one
     * is loading (1) or while the end message shows (3).
     */
    public boolean canLoadMore() {
        return loadState == 2;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Rebinds every row, not just the footer, so the footer switch in onBindViewHolder applies the
     * new state.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 5 items with a footer give 6 rows, positions 0 to 4 for items and 5 for the
        // footer.
        return hasFooter ? items.size() + 1 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseBindingAdapter.ItemHolder) {
            bindItem((ItemHolder) holder, position);
        } else if (holder instanceof BaseBindingAdapter.FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            // Idle hides both views, 3 shows only the message, 1 shows only the progress bar; any
            // other value leaves the footer views as they were.
            switch (loadState) {
                case 2:
                    footerHolder.binding.progressBar.setVisibility(View.GONE);
                    footerHolder.binding.messageView.setVisibility(View.GONE);
                    break;
                case 3:
                    footerHolder.binding.progressBar.setVisibility(View.GONE);
                    footerHolder.binding.messageView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    footerHolder.binding.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.binding.messageView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (hasFooter) {
            // Only the last position is the footer; with an empty list and a footer, position 0 is
            // the footer.
            boolean showFooter = (position + 1) == getItemCount();
            return showFooter ? 2 : 1;
        } else {
            return 1;
        }
    }

    public abstract void bindItem(ItemHolder holder, int position);

    /**
     * Does nothing by default; subclasses override it to act on a tap of an item root.
     */
    protected void onItemClick(int position) {
    }

    public abstract int getLayoutRes();

    public class ItemHolder extends RecyclerView.ViewHolder {
        public DB binding;

        public ItemHolder(DB binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        public LoadingBaseBinding binding;

        FooterHolder(LoadingBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
