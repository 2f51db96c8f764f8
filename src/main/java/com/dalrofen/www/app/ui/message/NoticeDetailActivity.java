/*
 * Shows one notice. onCreate binds and subscribes MessageViewModel, shows loading and requests the
 * notice for the intent's id extra. The response callback stores the Notice in the view model's
 * field and renders its HTML content into contentView.
 */
package com.dalrofen.www.app.ui.message;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.base.BaseActivity;
import com.dalrofen.www.app.binding.BaseNoticeDetailBinding;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.model.Notice;
import com.dalrofen.www.app.util.ImageUtils;
import com.dalrofen.www.app.viewmodel.AppViewModelProvider;
import com.dalrofen.www.app.viewmodel.message.MessageViewModel;

@Route(path = "/activity/detail/notice")
public class NoticeDetailActivity extends BaseActivity<BaseNoticeDetailBinding> {

    MessageViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = AppViewModelProvider.of(this).get(MessageViewModel.class);

        binding.setViewModel(viewModel);

        subscribeToModel(viewModel);

        binding.statusView.showLoading();

        // A missing id extra passes null to loadNoticeDetail.
        viewModel.loadNoticeDetail(getIntent().getStringExtra("id"));
    }

    @Override
    protected void initView() {
        super.initView();

        binding.topBar.titleText.setText("公告详情");
    }

    @Override
    protected void onLiveObservableDataChanged(BaseResponse response) {
        super.onLiveObservableDataChanged(response);

        if (response.isSuccess()) {
            if (response.getData() != null) {
                // Any non-null success data is treated as a Notice, since loadNoticeDetail is the
                // only request this screen makes.
                Notice notice = (Notice) response.getData();
                // Setting the observable field updates the bound layout; the body is set
                // separately because it holds HTML.
                viewModel.getNoticeField().set(notice);

                ImageUtils.setHtmlText(binding.contentView, notice.getContent());
            }
        }
    }
}
