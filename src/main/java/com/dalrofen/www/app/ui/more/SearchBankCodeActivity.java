/*
 * Searches a paged list by the text in inputField and shows results in a RecyclerView through
 * BankAdapter. The Enter key, clearing the field and tapping contentLayout each start a reload.
 * Scrolling to the end asks for the next page when the adapter allows it. loadData moves the view
 * model's page request back to the start or forward by one before calling search, and every answer
 * for the search path ends the adapter's loading state before a successful one is handed to
 * AppHelper.showPage.
 */
package com.dalrofen.www.app.ui.more;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.adapter.BankAdapter;
import com.dalrofen.www.app.base.BaseActivity;
import com.dalrofen.www.app.binding.RecyclerPageBinding;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.model.SearchBankCodeResult;
import com.dalrofen.www.app.text.LoadMoreListener;
import com.dalrofen.www.app.util.AppHelper;
import com.dalrofen.www.app.util.AppInfo;
import com.dalrofen.www.app.util.ClickUtil;
import com.dalrofen.www.app.util.KeyboardUtil;
import com.dalrofen.www.app.util.StringUtils;
import com.dalrofen.www.app.viewmodel.AppViewModelProvider;
import com.dalrofen.www.app.viewmodel.more.SearchBankCodeViewModel;
import com.dalrofen.www.app.widget.XEditText;

import java.util.ArrayList;

@Route(path = "/activity/more/search/bankcode")
public class SearchBankCodeActivity extends BaseActivity<RecyclerPageBinding> {

    SearchBankCodeViewModel viewModel;
    BankAdapter adapter;

    @Override
    protected void initView() {
        super.initView();
        binding.topBar.titleText.setText("联行号查询");
        binding.topBar.divider.setVisibility(View.INVISIBLE);
        binding.inputField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-down of Enter, so one press searches once; returning false
                // leaves the key event unconsumed for other handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    KeyboardUtil.hideSoftInput(AppInfo.getContext(), binding.getRoot());
                    binding.statusView.showLoading();
                    loadData();
                }
                return false;
            }
        });
        binding.inputField.setOnClearListener(new XEditText.OnClearListener() {
            @Override
            public void onClear() {
                // Focus moves to the list first so the cleared field no longer holds it when the
                // keyboard is hidden.
                binding.recyclerView.requestFocus();
                KeyboardUtil.hideSoftInput(AppInfo.getContext(), binding.getRoot());
                binding.statusView.showLoading();
                loadData();
            }
        });
        binding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {
                    binding.statusView.showLoading();
                    loadData();
                }
            }
        });
        binding.recyclerView.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load state 1 is set before fetching the next page and is replaced by 2 when any
                // search answer arrives, success or not.
                if (adapter.canLoadMore()) {
                    adapter.setLoadState(1);
                    loadData(false);
                }
            }
        });
        adapter = new BankAdapter(this, new ArrayList<>());
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // An empty query never reaches the view model: the status view is hidden, footerLayout is
        // shown, and the page request is left untouched.
        if (StringUtils.isNotEmpty(binding.inputField.getTextEx())) {
            binding.footerLayout.setVisibility(View.GONE);
            binding.statusView.setVisibility(View.VISIBLE);
            // A refresh restarts paging from the first page; otherwise the request advances one
            // page and the same query text is searched again.
            if (isRefresh) {
                viewModel.getPageRequest().reset();
            } else {
                viewModel.getPageRequest().nextPage();
            }
            viewModel.search(binding.inputField.getTextEx());
        } else {
            binding.statusView.setVisibility(View.GONE);
            binding.footerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = AppViewModelProvider.of(this).get(SearchBankCodeViewModel.class);
        subscribeToModel(viewModel);
    }

    @Override
    protected void onLiveObservableDataChanged(BaseResponse baseResponse) {
        super.onLiveObservableDataChanged(baseResponse);
        // Runs for failed answers too, so a failed next-page request still ends the loading-more
        // state.
        if (baseResponse.getRequestPath().equals("json/front/bankcode/search")) {
            adapter.setLoadState(2);
        }
        if (baseResponse.isSuccess() && baseResponse.getRequestPath().equals("json/front/bankcode/search")) {
            // Here the response object itself is cast to SearchBankCodeResult rather than its
            // getData() payload; showPage receives the adapter, the page data and the status view.
            AppHelper.showPage(adapter, ((SearchBankCodeResult) baseResponse).getData(), binding.statusView);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_bank_code;
    }

}
