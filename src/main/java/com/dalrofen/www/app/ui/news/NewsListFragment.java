/*
 * Shows one news tab's items as a paged, pull-to-refresh list. The tab and an optional first page
 * arrive as fragment arguments. A preloaded page is shown at once and marks the data as loaded;
 * otherwise a loading state is shown until a reply comes. Refresh resets the shared PagingParams
 * and scrolling to the end advances it. Both then go through loadData, which posts a delayed
 * message whose handler sends the current request to NewsViewModel, and each reply is shown
 * through AppHelper.showPage.
 */
package com.dalrofen.www.app.ui.news;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.adapter.NewsListAdapter;
import com.dalrofen.www.app.base.LazyLoadFragment;
import com.dalrofen.www.app.binding.BaseRefreshListBinding;
import com.dalrofen.www.app.http.request.PagingParams;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.model.NewsDetail;
import com.dalrofen.www.app.model.NewsPage;
import com.dalrofen.www.app.model.NewsTab;
import com.dalrofen.www.app.model.Page;
import com.dalrofen.www.app.text.LoadMoreListener;
import com.dalrofen.www.app.third.ptr.PtrDefaultHandler;
import com.dalrofen.www.app.third.ptr.PtrFrameLayout;
import com.dalrofen.www.app.util.AppHelper;
import com.dalrofen.www.app.viewmodel.AppViewModelProvider;
import com.dalrofen.www.app.viewmodel.main.NewsViewModel;

import java.util.ArrayList;

@Route(path = "/fragment/sub/list/news")
public class NewsListFragment extends LazyLoadFragment<BaseRefreshListBinding> {

    NewsViewModel viewModel;

    NewsTab newsTab;

    NewsListAdapter adapter;

    /**
     * Holds the tab id and the current page. Refresh and load-more change it in place, so the
     * handler sends whatever page it holds when the message fires.
     */
    PagingParams request;

    /**
     * Reads request when the message is handled, not when loadData was called.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewModel.loadNewsPageByRequest(request);
        }
    };

    /**
     * The page goes into the arguments only when it is non-null. onCreate and onCreateView test
     * for the "newsList" key to choose between showing it and loading.
     */
    public static NewsListFragment newInstance(NewsTab newsTab, Page<NewsDetail> page) {
        NewsListFragment subFragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("newsTab", newsTab);
        if (page != null) {
            bundle.putSerializable("newsList", page);
        }
        subFragment.setArguments(bundle);
        return subFragment;
    }

    @Override
    protected void initView() {
        super.initView();

        adapter = new NewsListAdapter(getContext(), new ArrayList<NewsDetail>());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setHasFixedSize(true);

        binding.refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Returns the request to its starting page before loading.
                request.reset();
                loadData();
            }
        });

        binding.recyclerView.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                // pause image loading while the list is scrolling
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(getContext()).resumeRequests();
                } else {
                    Glide.with(getContext()).pauseRequests();
                }
            }

            @Override
            public void onLoadMore() {
                // canLoadMore gates paging. Load state 1 is set here, and every reply sets it back
                // to 2 in onLiveObservableDataChanged.
                if (adapter.canLoadMore()) {
                    adapter.setLoadState(1);
                    request.nextPage();
                    loadData();
                }
            }
        });

    }

    @Override
    protected void loadData() {
        // the request is sent with a short delay through the handler
        handler.sendEmptyMessageDelayed(0, 200);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        newsTab = (NewsTab) getArguments().getSerializable("newsTab");
        if (getArguments().containsKey("newsList")) {
            // dataLoaded is a LazyLoadFragment field, set before super.onCreate to record that a
            // first page already exists.
            dataLoaded = true;
        }

        request = new PagingParams();
        // The tab id is sent as the string parameter "id" with every page request built from this
        // object.
        request.putParam("id", String.valueOf(newsTab.getId()));

        viewModel = AppViewModelProvider.ofFragment(this).get(NewsViewModel.class);
        subscribeToModel(viewModel);
        // The fields above are set before super.onCreate, so anything the base class runs during
        // its onCreate already sees them.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle.containsKey("newsList")) {
            // The preloaded page goes through the same AppHelper.showPage that request replies
            // use.
            AppHelper.showPage(adapter, (Page<NewsDetail>) bundle.getSerializable("newsList"), binding.statusView);
        } else {
            binding.statusView.showLoading();
        }
        return view;
    }

    @Override
    protected void onLiveObservableDataChanged(BaseResponse response) {
        super.onLiveObservableDataChanged(response);
        // Reset on every reply, success or failure, so state 1 from onLoadMore never outlives its
        // request.
        adapter.setLoadState(2);
        // A failed reply, or one without data, changes nothing but the load state.
        if (response.isSuccess() && response.getData() != null) {
            NewsPage wrapper = (NewsPage) response.getData();
            AppHelper.showPage(adapter, wrapper.getInfoPage(), binding.statusView);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vp_common_list;
    }
}
