/*
 * Shows one news item loaded by id and lets the user share it. onCreate reads the id and asks
 * NewsViewModel for the detail. onLiveObservableDataChanged tells replies apart by request path:
 * the detail reply fills the view model, the HTML body and the top bar, and arms the share button.
 * A share click requests share content, which comes back through the same method and opens a share
 * popup.
 */
package com.dalrofen.www.app.ui.news;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.base.BaseActivity;
import com.dalrofen.www.app.binding.DetailBinding;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.model.NewsDetailWrapper;
import com.dalrofen.www.app.model.ShareModelWrapper;
import com.dalrofen.www.app.util.ImageUtils;
import com.dalrofen.www.app.viewmodel.AppViewModelProvider;
import com.dalrofen.www.app.viewmodel.main.NewsViewModel;
import com.dalrofen.www.app.widget.popup.SharePopupWindow;

@Route(path = "/activity/detail/news")
public class NewsDetailActivity extends BaseActivity<DetailBinding> {

    NewsViewModel viewModel;

    long newsId;

    @Override
    protected void loadData() {
        viewModel.loadNewsDetail(newsId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the id is already set for anything the base class runs;
        // with no "id" extra it is -1, and that value is what gets requested.
        newsId = getIntent().getLongExtra("id", -1);
        super.onCreate(savedInstanceState);
        viewModel = AppViewModelProvider.of(this).get(NewsViewModel.class);
        subscribeToModel(viewModel);

        binding.setViewModel(viewModel);
        binding.statusView.showLoading();
        loadData();
    }

    @Override
    protected void onLiveObservableDataChanged(BaseResponse response) {
        super.onLiveObservableDataChanged(response);
        if (response.isSuccess() && response.getRequestPath().equals("json/front/info/detail") && response.getData() != null) {
            NewsDetailWrapper newsDetail = (NewsDetailWrapper) response.getData();
            viewModel.getNewsDetail().set(newsDetail.getInfo());
            ImageUtils.setHtmlText(binding.contentView, newsDetail.getInfo().getContent());

            binding.topBar.titleText.setText(newsDetail.getTabName());
            binding.topBar.rightText.setText("分享");
            // The share click is armed only after a detail reply succeeds, and a later detail
            // reply replaces this listener.
            binding.topBar.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    // The same "2" is passed to SharePopupWindow when the reply reaches the second
                    // branch below.
                    viewModel.loadShareContent("2", String.valueOf(newsId));
                }
            });
        } else if (response.isSuccess() && response.getRequestPath().equals("json/front/share/content")) {
            new SharePopupWindow(this, (ShareModelWrapper) response.getData(), "2").showPopupWindow();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_news;
    }
}
