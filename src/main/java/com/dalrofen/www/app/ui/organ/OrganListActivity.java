/*
 * Lists the user's organizations and opens the add/edit screen for them. onCreate gets
 * OrganViewModel, subscribes to it and calls loadData. The list response comes back through
 * onLiveObservableDataChanged and is passed to AppHelper.showList together with the adapter and
 * the status view. Tapping an item requests that organ's detail, and the detail response opens the
 * same add screen that the add button opens empty. Both launches use request code 6, and a
 * RESULT_OK return for that code reloads the list.
 */
package com.dalrofen.www.app.ui.organ;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.adapter.OrganAdapter;
import com.dalrofen.www.app.base.BaseLoadingActivity;
import com.dalrofen.www.app.binding.ListPageBaseBinding;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.model.Organ;
import com.dalrofen.www.app.model.OrganDetail;
import com.dalrofen.www.app.model.OrganList;
import com.dalrofen.www.app.util.AppHelper;
import com.dalrofen.www.app.util.ClickUtil;
import com.dalrofen.www.app.util.PageNavigator;
import com.dalrofen.www.app.viewmodel.AppViewModelProvider;
import com.dalrofen.www.app.viewmodel.organ.OrganViewModel;

import java.util.ArrayList;

@Route(path = "/activity/list/organ")
public class OrganListActivity extends BaseLoadingActivity<ListPageBaseBinding> {
    OrganViewModel organViewModel;
    OrganAdapter organAdapter;

    /**
     * Opens the add screen with no organ extra. ClickUtil.isFastClick drops repeated taps, so only
     * one launch goes out per burst.
     */
    public void clickAddOrgan(View view) {
        if (!ClickUtil.isFastClick()) {
            ARouter.getInstance().build("/activity/organ/add")
                    .navigation(this, 6);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        binding.statusView.setEmptyContent("暂无关联企业");
        binding.statusView.setPaddingTop(0);

        binding.topBar.titleText.setText("我的企业");
        binding.topBar.iconView.setImageResource(R.drawable.ic_phone);
        binding.topBar.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageNavigator.dialServicePhone(OrganListActivity.this);
            }
        });

        // The adapter starts with an empty list and is filled only when the list response arrives.
        // A tap shows the loading overlay and asks for the organ's detail. That detail is handled
        // in onLiveObservableDataChanged, not here.
        organAdapter = new OrganAdapter(this, new ArrayList<>(), new OrganAdapter.OnOrganClickListener() {
            @Override
            public void onOrganClick(Organ organ) {
                showLoading();
                organViewModel.getOrganDetail(organ.getOrganId());
            }
        });
        binding.recyclerView.setAdapter(organAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_organ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        organViewModel = AppViewModelProvider.of(this).get(OrganViewModel.class);
        subscribeToModel(organViewModel);

        // The status view stays in its loading state until AppHelper.showList hands it the first
        // list response.
        binding.statusView.showLoading();
        loadData();
    }

    @Override
    protected void loadData() {
        organViewModel.loadOrgans();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from the add screen refreshes the list, whether that screen was opened
        // for a new organ or an existing one. A cancelled return leaves the list as it was.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            binding.statusView.showLoading();
            loadData();
        }
    }

    @Override
    protected void onLiveObservableDataChanged(BaseResponse response) {
        super.onLiveObservableDataChanged(response);

        // Responses are told apart by request path. A successful detail response whose data is
        // null opens nothing.
        if (response.isSuccess() && response.getRequestPath().equals("json/front/user/all/organ/list/auth")) {
            AppHelper.showList(organAdapter, ((OrganList) response).getData(), binding.statusView);
        } else if (response.isSuccess()
                && response.getRequestPath().equals("json/front/user/detail/organ/auth")
                && response.getData() != null) {
            ARouter.getInstance().build("/activity/organ/add")
                    .withSerializable("organ", (OrganDetail) response.getData())
                    .navigation(this, 6);
        }
    }
}
