/*
 * Shows a searchable, paged list of bills, with a filter popup and a row of sort options. The
 * keyword box, the filter popup, the sort grid and the scroll listener all write into the one
 * SearchParams object the view model returns from getListRequest, and then call loadData. loadData
 * sets the page number and posts a delayed message to the handler, which calls
 * viewModel.loadBillList. The response comes back through onLiveObservableDataChanged, which fills
 * the list through AppHelper.showPage. Filtering and sorting are set up only when an AppInit with
 * a search condition is stored in preferences.
 */
package com.dalrofen.www.app.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.adapter.BillListAdapter;
import com.dalrofen.www.app.adapter.OrderAdapter;
import com.dalrofen.www.app.base.BaseFragment;
import com.dalrofen.www.app.binding.SearchListBaseBinding;
import com.dalrofen.www.app.http.request.SearchOrder;
import com.dalrofen.www.app.http.request.SearchParams;
import com.dalrofen.www.app.model.AppInit;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.model.BillFragmentData;
import com.dalrofen.www.app.text.SimpleTextWatcher;
import com.dalrofen.www.app.text.LoadMoreListener;
import com.dalrofen.www.app.util.AppInfo;
import com.dalrofen.www.app.util.AppHelper;
import com.dalrofen.www.app.util.ClickUtil;
import com.dalrofen.www.app.util.KeyboardUtil;
import com.dalrofen.www.app.util.NavigationBarUtils;
import com.dalrofen.www.app.util.PreferenceUtils;
import com.dalrofen.www.app.util.StringUtils;
import com.dalrofen.www.app.viewmodel.AppViewModelProvider;
import com.dalrofen.www.app.viewmodel.main.BillViewModel;
import com.dalrofen.www.app.widget.XEditText;
import com.dalrofen.www.app.widget.popup.BasePopupWindow;
import com.dalrofen.www.app.widget.popup.BillFilterPopupWindow;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/fragment/bill")
public class BillFragment extends BaseFragment<SearchListBaseBinding> {

    /**
     * Passed to the view model through setTag in onCreate.
     */
    final String TAG = BillFragment.class.getSimpleName();

    BillViewModel viewModel;
    BillListAdapter adapter;

    /**
     * Stays null if setupFilter returns early, so the filter OK handler checks it before use.
     */
    OrderAdapter orderAdapter;
    /**
     * Built on the first tap of the header and reused for every later tap.
     */
    BillFilterPopupWindow filterPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bill;
    }

    @Override
    protected void initView() {
        super.initView();

        // Runs a search only on the ACTION_DOWN of Enter, so one key press loads once. Returning
        // false lets the key event carry on to the input's other handling.
        binding.searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    KeyboardUtil.hideSoftInput(AppInfo.getContext(), binding.getRoot());
                    binding.statusView.showLoading();
                    loadData(true);
                }
                return false;
            }
        });

        // 关键字搜索
        binding.searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only stores the keyword and does not load. The new text takes effect on Enter,
                // on a filter or sort change, or on the next page load.
                viewModel.getListRequest().setKeyword(binding.searchInput.getTextEx());
            }
        });

        // 清除关键字
        binding.searchInput.setOnClearListener(new XEditText.OnClearListener() {
            @Override
            public void onClear() {
                binding.refreshLayout.requestFocus();
                KeyboardUtil.hideSoftInput(AppInfo.getContext(), binding.getRoot());
                viewModel.getListRequest().setKeyword("");
                binding.statusView.showLoading();
                loadData(true);
            }
        });

        binding.emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fast repeated taps are dropped, so a burst of taps on the empty view sends one
                // reload.
                if (!ClickUtil.isFastClick()) {
                    binding.statusView.showLoading();
                    loadData(true);
                }
            }
        });

        // The list starts empty and is filled from each response.
        adapter = new BillListAdapter(mActivity, new ArrayList<>(), true);
        binding.listView.setAdapter(adapter);
        binding.listView.setHasFixedSize(true);
        binding.listView.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (adapter.canLoadMore()) {
                    // Load state 1 is set before the page request, and onLiveObservableDataChanged
                    // sets 2 when any response arrives.
                    adapter.setLoadState(1);
                    loadData(false);
                }
            }
        });

        // 筛选弹窗和排序
        setupFilter();

        binding.statusView.showLoading();
        loadData(true);
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // A refresh restarts at the first page and a load-more moves one page on. The page number
        // changes at once, before the delayed send below.
        if (isRefresh) {
            viewModel.getListRequest().resetPageNum();
        } else {
            viewModel.getListRequest().nextPage();
        }
        // The request goes out 300 ms later through the handler. The SearchParams read at that
        // moment is what is sent.
        handler.sendEmptyMessageDelayed(0, 300);
    }

    /**
     * Built with no Looper argument, so it runs on the looper of the thread that creates the
     * fragment. Every message, whatever its what value, calls loadBillList.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            viewModel.loadBillList();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = AppViewModelProvider.ofFragment(this).get(BillViewModel.class);
        viewModel.setTag(TAG);
        subscribeToModel(viewModel);
    }

    @Override
    protected void onLiveObservableDataChanged(BaseResponse response) {
        super.onLiveObservableDataChanged(response);
        // Set for every response, success or failure, which ends the loading state 1 set in
        // onLoadMore.
        adapter.setLoadState(2);
        if (response.isSuccess()) {
            BillFragmentData data = (BillFragmentData) response;
            // If the response has no draftJo, showPage gets a null page.
            AppHelper.showPage(adapter, data.getDraftJo() != null ? data.getDraftJo().getPage() : null, binding.statusView);
        }
    }

    // 需要有初始化条件才能继续
    private void setupFilter() {
        // Without the stored search condition the header tap and the sort grid are never wired up,
        // and orderAdapter stays null.
        final AppInit appInit = PreferenceUtils.getAppInit(mActivity);
        if (appInit == null || appInit.getSearchCondition() == null) {
            return;
        }

        binding.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtil.isFastClick()) {
                    // The popup opens at the list's top edge. Its height is the visible screen
                    // height minus that offset: a visible height of 1920 and offsetY 300 give
                    // 1620.
                    int offsetY = (int) binding.statusView.getY();

                    if (filterPopup == null) {
                        filterPopup = new BillFilterPopupWindow(mActivity, binding.statusView, viewModel, appInit.getSearchCondition(),
                                NavigationBarUtils.getVisibleScreenHeight(mActivity, true) - offsetY);

                        filterPopup.setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SearchParams params = viewModel.getListRequest();
                                // The count view's selected state records whether any of these
                                // eight filter fields is set. The dismiss listener reads it later
                                // to pick the icon.
                                if (params.getEnquiryMode() == null
                                        && params.getDraftAttr() == null
                                        && StringUtils.isEmpty(params.getAcceptorTypes())
                                        && StringUtils.isEmpty(params.getDraftMoneyMin())
                                        && StringUtils.isEmpty(params.getDraftMoneyMax())
                                        && StringUtils.isEmpty(params.getEndDateMin())
                                        && StringUtils.isEmpty(params.getEndDateMax())
                                        && params.getFlaw() == null
                                ) {
                                    binding.countView.setSelected(false);
                                    binding.clearIcon.setImageResource(R.drawable.ic_order_select_down);
                                } else {
                                    binding.countView.setSelected(true);
                                    binding.clearIcon.setImageResource(R.drawable.ic_order_select_up);
                                }

                                // Any enquiry mode except 1 counts as fee mode: null, 0 or 2 give
                                // true, and 1 gives false.
                                boolean isFeeMode = params.getEnquiryMode() == null || params.getEnquiryMode() != 1;

                                if (orderAdapter != null) {
                                    orderAdapter.setFeeOrdersEnabled(isFeeMode);
                                }

                                // The selected state is set before this dismiss, so the dismiss
                                // listener sees the new filter state.
                                filterPopup.dismiss();
                                binding.statusView.showLoading();
                                loadData(true);
                            }
                        });

                        // 还原选择按钮
                        filterPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // Shows the up icon while filters are active and the down icon
                                // when none are.
                                binding.clearIcon.setImageResource(binding.countView.isSelected() ? R.drawable.ic_order_select_up : R.drawable.ic_order_select_down);
                            }
                        });
                    }
                    // Each header tap toggles the popup, and the icon turns up while it is open.
                    if (!filterPopup.isShowing()) {
                        binding.clearIcon.setImageResource(R.drawable.ic_order_select_up);
                        filterPopup.showPopupWindow(0, offsetY);
                    } else {
                        filterPopup.dismiss();
                    }
                }
            }
        });

        // The list holds the default entry first, with status 2. After it come, in a fixed order,
        // as many of the three stored sort entries as are non-null.
        List<SearchOrder> orderList = new ArrayList<>();
        SearchOrder item = new SearchOrder();
        item.setRemark("默认排序");
        item.setStatus(2);
        orderList.add(item);
        if (appInit.getSearchCondition().getDraftMoneySq() != null) {
            orderList.add(appInit.getSearchCondition().getDraftMoneySq());
        }
        if (appInit.getSearchCondition().getMoneyPerKouSq() != null) {
            orderList.add(appInit.getSearchCondition().getMoneyPerKouSq());
        }
        if (appInit.getSearchCondition().getDueDateSq() != null) {
            orderList.add(appInit.getSearchCondition().getDueDateSq());
        }

        binding.gridView.setHasFixedSize(true);
        orderAdapter = new OrderAdapter(mActivity, binding.refreshLayout, orderList, new OrderAdapter.OrderChangeListener() {
            @Override
            public void onOrderChanged(SearchOrder order) {
                String value;
                // Status 2 picks the entry's desc value, and any other status picks its asc value.
                if (order.getStatus() == 2) {
                    value = String.valueOf(order.getDesc());
                } else {
                    value = String.valueOf(order.getAsc());
                }
                // All three sort fields are cleared first, so at most one is set per request. The
                // default entry's remark matches none of them, so choosing it sends no sort field.
                viewModel.getListRequest().setDraftMoneySq(null);
                viewModel.getListRequest().setMoneyPerKouSq(null);
                viewModel.getListRequest().setDueDateSq(null);

                // A sort entry the stored condition lacks matches nothing.
                if (appInit.getSearchCondition().getDraftMoneySq() != null && appInit.getSearchCondition().getDraftMoneySq().getRemark().equals(order.getRemark())) {
                    viewModel.getListRequest().setDraftMoneySq(value);
                } else if (appInit.getSearchCondition().getMoneyPerKouSq() != null && appInit.getSearchCondition().getMoneyPerKouSq().getRemark().equals(order.getRemark())) {
                    viewModel.getListRequest().setMoneyPerKouSq(value);
                } else if (appInit.getSearchCondition().getDueDateSq() != null && appInit.getSearchCondition().getDueDateSq().getRemark().equals(order.getRemark())) {
                    viewModel.getListRequest().setDueDateSq(value);
                }

                // A new sort always reloads from the first page.
                binding.statusView.showLoading();
                loadData(true);
            }
        });
        binding.gridView.setAdapter(orderAdapter);
    }
}
