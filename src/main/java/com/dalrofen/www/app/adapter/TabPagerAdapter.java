/*
 * ViewPager adapter whose page 0 lists messages with MessageAdapter and whose other pages list
 * notices with NoticeAdapter, each page backed by one PagingParams that also holds the page's
 * binding. instantiateItem inflates the page, stores the binding on its params, wires retry,
 * pull-to-refresh and scroll-to-load-more, and starts the first load. loadPage adjusts paging,
 * then after a 300 ms delay LoadPageTask asks the MessageViewModel for data, and LoadPageCallback
 * resets the footer and refresh state and hands results to AppHelper.
 */
package com.dalrofen.www.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.base.BaseActivity;
import com.dalrofen.www.app.binding.BaseRefreshListBinding;
import com.dalrofen.www.app.http.ResponseHandler;
import com.dalrofen.www.app.http.request.PagingParams;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.model.MessagePage;
import com.dalrofen.www.app.model.NoticePage;
import com.dalrofen.www.app.text.LoadMoreListener;
import com.dalrofen.www.app.third.ptr.PtrDefaultHandler;
import com.dalrofen.www.app.third.ptr.PtrFrameLayout;
import com.dalrofen.www.app.util.AppHelper;
import com.dalrofen.www.app.viewmodel.message.MessageViewModel;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends PagerAdapter {

    BaseActivity activity;
    MessageViewModel loader;
    private LayoutInflater inflater;
    private List<PagingParams> requests;

    public TabPagerAdapter(BaseActivity activity, MessageViewModel loader,
            List<PagingParams> requests) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.loader = loader;
        this.requests = requests;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return requests.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PagingParams params = requests.get(position);
        BaseRefreshListBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.vp_common_list, container, true);
        // Stored before setupTab and loadPage run, since both read the binding from params and
        // return early while it is null.
        params.setBinding(binding);
        binding.statusView.showLoading();
        setupTab(position);
        loadPage(position, false);
        return binding.getRoot();
    }

    private void setupTab(final int position) {
        final PagingParams params = requests.get(position);
        if (params == null || params.getBinding() == null) {
            return;
        }

        final BaseRefreshListBinding binding = (BaseRefreshListBinding) params
                .getBinding();
        // The adapter kind depends only on position, which LoadPageCallback.onSuccess matches when
        // it picks MessagePage or NoticePage parsing.
        binding.recyclerView
                .setAdapter(position == 0 ? new MessageAdapter(activity, new ArrayList<>())
                        : new NoticeAdapter(activity, new ArrayList<>()));
        binding.statusView.setOnRetryClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                binding.statusView.showLoading();
                loadPage(position, false);
            }
        });
        binding.refreshLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPage(position, false);
            }
        });
        // Loads the next page only when the footer is idle, so repeated scroll events during a
        // load do not request extra pages.
        binding.recyclerView.addOnScrollListener(new LoadMoreListener() {

            @Override
            public void onLoadMore() {
                if (((BaseBindingAdapter) binding.recyclerView.getAdapter())
                        .canLoadMore()) {
                    loadPage(position, true);
                }
            }
        });
    }

    public void loadPage(final int position, final boolean nextPage) {
        final PagingParams params = requests.get(position);
        // A page whose view has not been instantiated yet has no binding, so loading it does
        // nothing.
        if (params.getBinding() == null) {
            return;
        }

        params.setRefreshing(false);
        final BaseRefreshListBinding binding = (BaseRefreshListBinding) params
                .getBinding();
        BaseBindingAdapter adapter = (BaseBindingAdapter) binding.recyclerView
                .getAdapter();
        // A next-page load shows the footer spinner and advances the page; any other load resets
        // paging to the first page.
        if (nextPage) {
            adapter.setLoadState(1);
            params.nextPage();
        } else {
            params.reset();
        }

        // Posting on the status view runs the request on the main thread once the 300 ms delay has
        // passed.
        binding.statusView.postDelayed(
                new LoadPageTask(this, position, params, adapter, binding),
                300L);
    }

    /**
     * 标记为全部已读
     */
    public void markAllRead() {
        // Works on page 0 only, whose adapter setupTab makes a MessageAdapter; page 0 must already
        // be instantiated so its binding is set.
        if (requests == null || requests.isEmpty()) {
            return;
        }

        ((MessageAdapter) ((BaseRefreshListBinding) requests.get(0)
                .getBinding()).recyclerView.getAdapter()).markAllRead();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Static, so it holds only the references passed in, not an implicit outer instance.
     */
    static class LoadPageTask implements Runnable {

        final TabPagerAdapter owner;
        final int position;
        final PagingParams params;
        final BaseBindingAdapter adapter;
        final BaseRefreshListBinding binding;

        LoadPageTask(TabPagerAdapter owner, int position, PagingParams params,
                BaseBindingAdapter adapter, BaseRefreshListBinding binding) {
            this.owner = owner;
            this.position = position;
            this.params = params;
            this.adapter = adapter;
            this.binding = binding;
        }

        @Override
        public void run() {
            owner.loader.requestPage(position, params, new LoadPageCallback(this));
        }

        static class LoadPageCallback extends ResponseHandler {

            final LoadPageTask task;

            LoadPageCallback(LoadPageTask task) {
                this.task = task;
            }

            @Override
            public void handleResponse(BaseResponse response, String json) {
                // Returns the footer to idle and ends a running pull-to-refresh before the base
                // handler processes the response.
                task.adapter.setLoadState(2);
                if (task.binding.refreshLayout.isRefreshing()) {
                    task.binding.refreshLayout.refreshComplete();
                }

                super.handleResponse(response, json);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // Page 0 reads its page from the response data as a MessagePage; other pages cast
                // the whole response to NoticePage and use its data. A null data field on page 0
                // passes null to AppHelper.showPage.
                if (task.position == 0) {
                    MessagePage page = response.getData() == null ? null : (MessagePage) response.getData();
                    AppHelper
                            .showPage(task.adapter,
                                    page != null ? page.getMessagePage() : null,
                                    task.binding.statusView);
                } else {
                    NoticePage notice = (NoticePage) response;
                    AppHelper
                            .showPage(task.adapter,
                                    notice != null ? notice.getData() : null,
                                    task.binding.statusView);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                // Failures are shown through AppHelper using the owning activity and the page's
                // status view.
                AppHelper
                        .handleResponse(task.owner.activity, response, task.binding.statusView);
            }
        }
    }
}
