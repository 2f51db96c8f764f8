/*
 * Shows one bill's detail page. onCreate reads the "id" extra, binds a BillViewModel to the layout
 * and asks it to load the detail. The answer comes back through onLiveObservableDataChanged, which
 * fills the tag container with witness names. The photo and witness click handlers ignore fast
 * repeat taps. The photo handler asks the view model for draft images, and the witness handler
 * opens a URL taken from the AppInit stored in preferences.
 */
package com.dalrofen.www.app.ui.bill;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.base.BaseLoadingActivity;
import com.dalrofen.www.app.binding.BaseBillDetailBinding;
import com.dalrofen.www.app.model.AppInit;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.model.BillDetailModel;
import com.dalrofen.www.app.model.BillDetailWrapper;
import com.dalrofen.www.app.util.ClickUtil;
import com.dalrofen.www.app.util.PageNavigator;
import com.dalrofen.www.app.util.PreferenceUtils;
import com.dalrofen.www.app.util.StringUtils;
import com.dalrofen.www.app.viewmodel.AppViewModelProvider;
import com.dalrofen.www.app.viewmodel.main.BillViewModel;
import com.dalrofen.www.app.widget.popup.CustomerServicePopupWindow;

@Route(path = "/activity/detail/bill")
public class BillDetailActivity extends BaseLoadingActivity<BaseBillDetailBinding> {

    String billId;
    BillViewModel viewModel;
    AppInit appInit;

    public void clickPhoto(View view) {
        if (ClickUtil.isFastClick()) return;

        // Images are requested only when the item is loaded and the detail reports at least one
        // picture; the request is keyed by the item's gdsItemId.
        if (viewModel.getBillItem().get() != null && viewModel.getBillDetail().get().getPicNum() > 0) {
            showLoading();
            viewModel.loadDraftImages(viewModel.getBillItem().get().getGdsItemId());
        }
    }

    public void clickWitness(View view) {
        if (ClickUtil.isFastClick()) return;

        // AppInit is read from preferences on the first click and kept in the field for later
        // clicks; if it is still null or has no witness URL, the click does nothing.
        if (appInit == null) {
            appInit = PreferenceUtils.getAppInit(this);
        }
        if (appInit != null && StringUtils.isNotEmpty(appInit.getWitnessUrl())) {
            PageNavigator.navigate(this, appInit.getWitnessUrl());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_bill;
    }

    @Override
    protected void initView() {
        super.initView();

        binding.topBar.titleText.setText("票据详情");
        ((ImageView) ((ViewGroup) binding.topBar.getRoot().findViewById(R.id.layout_back)).getChildAt(0)).setImageResource(R.drawable.ic_close_white);
        binding.topBar.iconView.setImageResource(R.drawable.ic_phone);
        // Tapping the top bar's container opens the customer service popup.
        binding.topBar.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomerServicePopupWindow(BillDetailActivity.this, 2).showPopupWindow();
            }
        });
    }

    @Override
    protected void loadData() {
        viewModel.loadBillDetail(billId);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // billId is set before super.onCreate, so it is already in place during the base class's
        // setup.
        billId = getIntent().getStringExtra("id");
        super.onCreate(savedInstanceState);

        viewModel = AppViewModelProvider.of(this).get(BillViewModel.class);
        subscribeToModel(viewModel);

        binding.setModel(viewModel);
        binding.statusView.showLoading();

        loadData();
    }

    @Override
    protected void onLiveObservableDataChanged(BaseResponse response) {
        // The base handler is given the status view to update; the code below reacts only to a
        // successful detail response.
        super.onLiveObservableDataChanged(response, binding.statusView);

        if (response.isSuccess() && response.getRequestPath().equals("json/front/draft/detail/auth")) {
            if (response instanceof BillDetailWrapper) {
                BillDetailModel detail = ((BillDetailWrapper) response).getDraftDetail();
                if (StringUtils.isNotEmpty(detail.getReserveThirdPartyWitnessName())) {
                    // Old tags are cleared first so that a reload does not add duplicates; when
                    // the name list is empty the old tags stay.
                    binding.tagContainer.removeAllTags();
                    for (String tag : detail.getReserveThirdPartyWitnessName()) {
                        binding.tagContainer.addTag(tag);
                    }
                }
            }
        }
    }

}
