/*
 * Shows a two-tab message center in which tab 0 lists system messages and tab 1 lists notices.
 * Each tab is driven by a PagingParams request that TabPagerAdapter loads through the shared
 * MessageViewModel. Tab highlighting and the mark-all-read button follow the pager position, and a
 * successful mark-all-read response makes the adapter mark its items read.
 */
package com.dalrofen.www.app.ui.message;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.adapter.TabPagerAdapter;
import com.dalrofen.www.app.base.BaseLoadingActivity;
import com.dalrofen.www.app.binding.BaseViewPagerBinding;
import com.dalrofen.www.app.http.request.PagingParams;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.text.PageChangeListener;
import com.dalrofen.www.app.util.ClickUtil;
import com.dalrofen.www.app.util.ToastUtils;
import com.dalrofen.www.app.viewmodel.AppViewModelProvider;
import com.dalrofen.www.app.viewmodel.message.MessageViewModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/activity/list/message")
public class MessageListActivity extends BaseLoadingActivity<BaseViewPagerBinding> {

    MessageViewModel viewModel;

    TabPagerAdapter pagerAdapter;

    /**
     * Index 0 is the system message request and index 1 the notice request; this order must match
     * the pager positions used by clickLeftTab and clickRightTab.
     */
    List<PagingParams> requests;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_message;
    }

    @Override
    protected void initView() {
        super.initView();

        binding.topBar.titleText.setText("消息中心");
        binding.topBar.rightText.setText("全标为已读");

        binding.topBar.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading state covers the request; onLiveObservableDataChanged picks out the
                // reply by its request path.
                showLoading();
                viewModel.markAllRead();
            }
        });

        buildRequests();

        pagerAdapter = new TabPagerAdapter(this, viewModel, requests);
        binding.viewPager.setAdapter(pagerAdapter);

        binding.viewPager.addOnPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }
        });

        updateTabs(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view model and subscription are set before super.onCreate, so they already exist if
        // the base onCreate runs initView, which hands viewModel to the adapter.
        viewModel = AppViewModelProvider.of(this).get(MessageViewModel.class);
        subscribeToModel(viewModel);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onLiveObservableDataChanged(BaseResponse response) {
        super.onLiveObservableDataChanged(response);

        if (response.isSuccess()) {
            // Only the mark-all-read reply is acted on here; other successful responses get just
            // the base handling.
            if (response.getRequestPath().equals("json/front/center/user/message/alltoread/auth")) { // 全部标记为已读
                ToastUtils.show("已全部标记为已读");

                pagerAdapter.markAllRead();
            }
        }
    }

    @Override
    protected void reloadData() {
        if (pagerAdapter != null) {
            // Skipped when initView has not yet created the adapter.
            pagerAdapter.loadPage(0, false);
        }
    }

    private void updateTabs(int position) {
        binding.tabTitle.setSelected(position == 0);
        // Derived from tabTitle so exactly one tab is selected: position 1 gives tabTitle false
        // and tabSubtitle true.
        binding.tabSubtitle.setSelected(!binding.tabTitle.isSelected());

        // The mark-all-read button shows only on the system message tab, position 0.
        binding.topBar.container.setVisibility( position == 0 ? View.VISIBLE : View.GONE);
    }

    public void clickLeftTab(View view) {
        if (!ClickUtil.isFastClick()) {
            binding.viewPager.setCurrentItem(0);
        }
    }

    public void clickRightTab(View view) {
        if (!ClickUtil.isFastClick()) {
            binding.viewPager.setCurrentItem(1);
        }
    }

    private void buildRequests() {
        requests = new ArrayList<>();

        PagingParams systemRequest = new PagingParams("json/front/center/user/message/list/auth");

        requests.add(systemRequest);

        PagingParams noticeRequest = new PagingParams("json/front/notice/list");

        requests.add(noticeRequest);
    }
}
