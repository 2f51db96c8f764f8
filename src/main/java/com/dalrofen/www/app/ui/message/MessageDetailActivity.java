/*
 * Shows one system message. onCreate binds MessageViewModel to the layout, subscribes to it, shows
 * the loading state and requests the detail for the id passed in the intent.
 */
package com.dalrofen.www.app.ui.message;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.base.BaseActivity;
import com.dalrofen.www.app.binding.BaseMessageDetailBinding;
import com.dalrofen.www.app.viewmodel.AppViewModelProvider;
import com.dalrofen.www.app.viewmodel.message.MessageViewModel;

@Route(path = "/activity/detail/message")
public class MessageDetailActivity extends BaseActivity<BaseMessageDetailBinding> {

    MessageViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = AppViewModelProvider.of(this).get(MessageViewModel.class);

        // The layout displays the loaded detail through this bound view model, since this class
        // does not override the response callback.
        binding.setViewModel(viewModel);

        subscribeToModel(viewModel);

        binding.statusView.showLoading();

        // A missing id extra passes null to loadMessageDetail.
        viewModel.loadMessageDetail(getIntent().getStringExtra("id"));
    }

    @Override
    protected void initView() {
        super.initView();

        binding.topBar.titleText.setText("系统消息");
    }
}
