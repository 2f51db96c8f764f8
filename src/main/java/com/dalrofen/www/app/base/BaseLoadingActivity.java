/*
 * Adds reload behaviour for activities that load data. reloadData shows the loading state when a
 * status view exists and then calls loadData. A result for request code 1 reloads on RESULT_OK and
 * finishes this activity for any other result.
 */
package com.dalrofen.www.app.base;

import android.content.Intent;

import androidx.databinding.ViewDataBinding;

/**
 * 加载数据的activity基类
 */
public abstract class BaseLoadingActivity<B extends ViewDataBinding> extends BaseActivity<B> {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void reloadData() {
        if (statusView != null) {
            statusView.showLoading();
        }


        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code for request 1 finishes this activity, including the
        // RESULT_CANCELED that BaseActivity sets on back.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {//重新加载数据
                reloadData();
            } else {
                finish();
            }
        }
    }
}
