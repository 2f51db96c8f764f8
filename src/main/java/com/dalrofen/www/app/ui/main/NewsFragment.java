/*
 * Shows news as swipeable tabs. onCreate obtains the NewsViewModel and subscribes to it. initView
 * shows a loading state and requests page 1 for the selected tab. Each successful response
 * rebuilds the pager adapter and tab strip from the returned NewsPage. The selectedTabId field is
 * shared by the request, the adapter and the tab selection that follows.
 */
package com.dalrofen.www.app.ui.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.adapter.NewsPagerAdapter;
import com.dalrofen.www.app.base.BaseFragment;
import com.dalrofen.www.app.binding.ViewPagerBinding;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.model.NewsPage;
import com.dalrofen.www.app.model.NewsTab;
import com.dalrofen.www.app.viewmodel.AppViewModelProvider;
import com.dalrofen.www.app.viewmodel.main.NewsViewModel;

import java.util.List;

@Route(path = "/fragment/news")
public class NewsFragment extends BaseFragment<ViewPagerBinding> {

    NewsViewModel viewModel;

    /**
     * -1 is the starting value; selectTab moves the pager only when some tab's id equals it, so
     * with no match the pager keeps its default item.
     */
    long selectedTabId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initView() {
        super.initView();

        binding.statusView.showLoading();

        loadData();
    }

    @Override
    protected void loadData() {
        // Always asks for page 1, and needs viewModel to have been set by onCreate.
        viewModel.loadNewsPage(selectedTabId, 1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = AppViewModelProvider.ofFragment(this).get(NewsViewModel.class);

        subscribeToModel(viewModel);
    }

    @Override
    protected void onLiveObservableDataChanged(BaseResponse response) {
        super.onLiveObservableDataChanged(response, binding.statusView);

        if (response.isSuccess() && response.getData() != null) {
            // A new adapter is built on every successful response, replacing the previous pages.
            binding.viewPager.setAdapter(new NewsPagerAdapter(getChildFragmentManager(), (NewsPage) response.getData(), selectedTabId));

            binding.tabStrip.setViewPager(binding.viewPager);
            binding.tabStrip.setVisibility(View.VISIBLE);

            selectTab(((NewsPage)response.getData()).getInfoTabList());
        }
    }

    private void selectTab(List<NewsTab> tabs) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId() == selectedTabId) {
                binding.viewPager.setCurrentItem(i);
                break;
            }
        }
    }
}
