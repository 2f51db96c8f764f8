/*
 * Defers loadData until the view exists and the fragment's user-visible hint is true. It loads
 * once per view lifetime unless forced, and reports onVisible and onInvisible as visibility
 * changes. The first inflated root view is kept and returned again on later onCreateView calls.
 */
package com.dalrofen.www.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

public abstract class LazyLoadFragment<DB extends ViewDataBinding> extends BaseFragment<DB> {

    protected boolean viewCreated = false;

    protected boolean dataLoaded = false;

    /**
     * Example: view created, hint true and dataLoaded false gives a load; with dataLoaded true
     * only force=true loads again. The flag is set before loadData so a nested call cannot load
     * twice.
     */
    protected void loadDataIfNeeded(boolean force) {
        if (viewCreated && getUserVisibleHint() && (!dataLoaded || force)) {
            dataLoaded = true;
            loadData();
        }
    }

    /**
     * onVisible fires only after a first load, so the first time the fragment becomes visible it
     * loads instead.
     */
    protected void dispatchVisibility() {
        if (dataLoaded) {
            onVisible();
        }
        loadDataIfNeeded(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused root skips BaseFragment.onCreateView, so binding and initView stay as they were
        // on first inflation.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        viewCreated = true;
        dispatchVisibility();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        // Reset so the next created view loads its data again.
        dataLoaded = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            dispatchVisibility();
        } else {
            this.onInvisible();
        }
        // Repeats the check already made by dispatchVisibility; dataLoaded being set prevents a
        // second load.
        loadDataIfNeeded(false);
    }

    private View rootView;

    protected void onVisible() {

    }

    protected void onInvisible() {

    }

}
