/*
 * Fragment counterpart of BaseActivity. onAttach stores the host as a BaseActivity, onCreate
 * optionally registers with EventBus, and onCreateView inflates the binding and runs initView.
 * initView wires the status view and pull-to-refresh to loadData and sizes a status-bar spacer.
 * Responses end any refresh and go to AppHelper.handleResponse with the host activity. The
 * fragment transaction helpers forward to the host's versions.
 */
package com.dalrofen.www.app.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.third.ptr.PtrDefaultHandler;
import com.dalrofen.www.app.third.ptr.PtrFrameLayout;
import com.dalrofen.www.app.util.AppHelper;
import com.dalrofen.www.app.util.AppInfo;
import com.dalrofen.www.app.util.StatusBarUtil;
import com.dalrofen.www.app.widget.MultipleStatusView;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment基类
 */
@Keep
public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment {

    protected B binding;

    /**
     * Set by a cast in onAttach, so the host must extend BaseActivity or attaching throws
     * ClassCastException. The field is never cleared afterwards.
     */
    protected BaseActivity mActivity;

    protected MultipleStatusView statusView;

    protected PtrFrameLayout ptrFrameLayout;

    /**
     * 获取布局的id
     */
    protected abstract int getLayoutId();

    /**
     * 是否需要使用EventBus
     */
    protected boolean isNeedEventBus() {
        return false;
    }

    protected void initView(){
        // Searches the inflated binding root, so this only works after onCreateView has assigned
        // binding.
        statusView = binding.getRoot().findViewById(R.id.web_status);
        if (statusView != null){
            statusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statusView.showLoading();
                    loadData();
                }
            });
        }

        View rootView = binding.getRoot().findViewById(R.id.ptr_content);
        if (rootView != null&&rootView instanceof PtrFrameLayout){
            ptrFrameLayout = (PtrFrameLayout) rootView;
            ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    loadData();
                }
            });
        }

        // An optional spacer view with this id is given the status bar height.
        final View statusBarView = binding.getRoot().findViewById(R.id.v_status_bar);
        if (statusBarView != null) {
            adjustStatusBarHeight(statusBarView);
        }
    }

    /**
     * Returns early while the fragment is not alive. Otherwise it writes the height into the
     * view's existing LayoutParams without requesting a layout, so the change takes effect on the
     * next layout pass. Below API 19 nothing changes.
     */
    protected void adjustStatusBarHeight(View statusBar) {
        if (!isAlive() || statusBar == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
            layoutParams.height = StatusBarUtil.getStatusBarHeight(mActivity);
        }
    }

    protected void loadData(){
        loadData(true);
    }

    protected void loadData(boolean isRetry){

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isNeedEventBus() && !EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout params and the fragment manager
        // adds the returned view itself.
        binding = DataBindingUtil.inflate(inflater,getLayoutId(),container,false);
        initView();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate, so isNeedEventBus must return the same value in
        // both places.
        if (isNeedEventBus() && EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    protected void subscribeToModel(BaseViewModel viewModel) {
        // The fragment itself, not its view lifecycle, is the owner, so the observer stays until
        // the fragment is destroyed.
        viewModel.getLiveData().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(@Nullable BaseResponse resp) {
                onLiveObservableDataChanged(resp);
            }
        });
    }

    protected void onLiveObservableDataChanged(BaseResponse resp){
        onLiveObservableDataChanged(resp,statusView);
    }

    protected void onLiveObservableDataChanged(BaseResponse resp,MultipleStatusView statusView){
        // The shorter overloads pass the fragment's statusView and hiddenLoading false.
        onLiveObservableDataChanged(resp, statusView, false);
    }

    protected void onLiveObservableDataChanged(BaseResponse resp, MultipleStatusView statusView, boolean hiddenLoading){
        if (ptrFrameLayout!=null && ptrFrameLayout.isRefreshing()){
            ptrFrameLayout.refreshComplete();
        }
        AppHelper.handleResponse(getHoldingActivity(), resp, statusView, hiddenLoading);
    }

    protected BaseActivity getHoldingActivity() {
        return mActivity;
    }

    protected boolean isAlive() {
        // False before onAttach, once the host is finishing, or after detach.
        return mActivity != null && !mActivity.isFinishing() && !isDetached();
    }

    protected void replaceFragment(BaseFragment fragment, int containerViewId) {
        AppInfo.requireNonNull(fragment);
        // Before onAttach mActivity is null, so this forwarder and the ones below throw
        // NullPointerException.
        getHoldingActivity().replaceFragment(fragment, containerViewId);
    }

    protected void addFragment(BaseFragment fragment, int containerViewId) {
        AppInfo.requireNonNull(fragment);
        getHoldingActivity().addFragment(fragment, containerViewId);
    }

    protected void removeFragment(BaseFragment fragment) {
        AppInfo.requireNonNull(fragment);
        getHoldingActivity().removeFragment(fragment);
    }

    protected void showFragment(BaseFragment fragment) {
        AppInfo.requireNonNull(fragment);
        getHoldingActivity().showFragment(fragment);
    }

    protected void hideFragment(BaseFragment fragment) {
        AppInfo.requireNonNull(fragment);
        getHoldingActivity().hideFragment(fragment);
    }

    protected void popFragment() {
        // The host decides whether to pop its back stack or finish.
        getHoldingActivity().popFragment();
    }
}
