/*
 * Base for data-bound activities. onCreate inflates getLayoutId into binding, registers the
 * activity with ViewManager, optionally styles the status bar and registers with EventBus, then
 * calls initView. initView wires an optional status view and pull-to-refresh layout so both lead
 * to loadData. subscribeToModel sends BaseViewModel responses to onLiveObservableDataChanged,
 * which ends any refresh and hands the response to AppHelper.handleResponse. onDestroy undoes the
 * EventBus registration, popup, dialog and ViewManager entry. The class also offers fragment
 * transaction helpers, a lazily built loading dialog, and hides the keyboard on touches outside a
 * focused EditText.
 */
package com.dalrofen.www.app.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.third.ptr.PtrDefaultHandler;
import com.dalrofen.www.app.third.ptr.PtrFrameLayout;
import com.dalrofen.www.app.util.AppHelper;
import com.dalrofen.www.app.util.AppInfo;
import com.dalrofen.www.app.util.KeyboardUtil;
import com.dalrofen.www.app.util.StatusBarUtil;
import com.dalrofen.www.app.util.StringUtils;
import com.dalrofen.www.app.widget.LoadingDialog;
import com.dalrofen.www.app.widget.MultipleStatusView;
import com.dalrofen.www.app.widget.popup.BasePopupWindow;
import com.dalrofen.www.app.widget.popup.ToBeContinuePopupWindow;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity基类
 */
@Keep
public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity  {

    /**
     * 状态栏设置
     */
    protected boolean autoSetStatusBar = true;

    /**
     * Assigned in onCreate before initView runs, and null before that point.
     */
    protected B binding;

    protected MultipleStatusView statusView;

    protected PtrFrameLayout ptrFrameLayout;

    protected BasePopupWindow popupWindow;

    private LoadingDialog loadingDialog;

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

    /**
     * The return type is inferred from the assignment target, so assigning to the wrong view type
     * throws ClassCastException.
     */
    protected  <T extends View> T $(int resId) {
        return super.findViewById(resId);
    }

    /**
     * Views are found by fixed ids, and a missing id leaves the matching field null. A subclass
     * that overrides this should call super to keep retry and refresh wired to loadData.
     */
    protected void initView(){
        statusView = $(R.id.web_status);
        if (statusView != null){
            statusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statusView.showLoading();
                    loadData();
                }
            });
        }
        View rootView = $(R.id.ptr_content);
        if (rootView != null && rootView instanceof PtrFrameLayout){
            ptrFrameLayout = (PtrFrameLayout) rootView;
            ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    loadData();
                }
            });
        }
        // If a layout has both ptr_content and ptr2_content, this second match replaces
        // ptrFrameLayout. After that, only this layout is ended by onLiveObservableDataChanged.
        View ptrView = $(R.id.ptr2_content);
        if (ptrView != null && ptrView instanceof PtrFrameLayout){
            ptrFrameLayout = (PtrFrameLayout) ptrView;
            ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    loadData();
                }
            });
        }
    }

    /**
     * The retry button and pull-to-refresh both arrive here, so subclasses receive isRetry true in
     * both cases.
     */
    protected void loadData(){
        loadData(true);
    }

    /**
     * Empty hook that subclasses override to fetch their data.
     */
    protected void loadData(boolean isRetry){

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,getLayoutId());
        ViewManager.getInstance().addActivity(this);
        // Read after super.onCreate, so a subclass must clear it before this point, for example in
        // a field initializer.
        if (autoSetStatusBar) {
            StatusBarUtil.initStatusBar(this);
            StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        }
        // The isRegistered check keeps a recreated or repeated call from registering the same
        // subscriber twice.
        if (isNeedEventBus() && !EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Called last so the content view is already set and $ can find views in it.
        initView();
    }

    protected void subscribeToModel(BaseViewModel viewModel) {
        // The activity is the lifecycle owner, so responses arrive only while it is started and
        // observation ends when it is destroyed.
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
        // The refresh indicator is stopped first, whatever handleResponse then does with the
        // response.
        if (ptrFrameLayout!=null && ptrFrameLayout.isRefreshing()){
            ptrFrameLayout.refreshComplete();
        }
        AppHelper.handleResponse(this, resp, statusView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消订阅
        if (isNeedEventBus() && EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismissWithOutAnima();
            popupWindow = null;
        }
        // Dismissed here so the dialog window is not left attached to a destroyed activity.
        dismissLoading();

        ViewManager.getInstance().finishActivity(this);
    }

    /**
     * The toolbar up arrow follows the same path as back, so it also returns RESULT_CANCELED.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Must come before super, which finishes the activity. Callers therefore receive
        // RESULT_CANCELED on back.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only touch-down is checked, and the event is passed to super in every case so views
        // still receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (isShouldHideKeyboard(v, ev)) {
                KeyboardUtil.hideKeyboard(this, v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch position with the focused EditText's rectangle from getLocationInWindow.
     * For example, a view at (20,100) of size 200x50 spans x 20–220 and y 100–150. A touch at
     * (50,120) keeps the keyboard, while (50,300) hides it. Bounds are strict, so a touch exactly
     * on an edge counts as outside. Focus on a non-EditText returns false.
     */
    private static boolean isShouldHideKeyboard(View v, MotionEvent event) {

        if (v != null && v instanceof EditText) {

            int[] l = {0, 0};
            v.getLocationInWindow(l);

            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();// 获取视图底部
            int right = left + v.getWidth();// 获取视图右边

            return !(event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom);
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            // Only request code 501 is handled here. If grantResults is empty, as Android reports
            // for an interrupted request, isRefuse stays false and the permissions are treated as
            // granted.
            case 501:
                boolean isRefuse = false;
                for (int grantResult : grantResults) {
                    if (PackageManager.PERMISSION_DENIED == grantResult) {
                        isRefuse = true;
                        break;
                    }
                }
                // 所有权限均已授予
                if (!isRefuse) {
                    AppInfo.onPermissionsGranted(this);
                }
                break;
        }
    }

    /**
     * Uses the fragment's simple class name as both tag and back-stack name, and adds the change
     * to the back stack so back reverses it.
     */
    protected void replaceFragment(BaseFragment fragment, int containerViewId) {
        AppInfo.requireNonNull(fragment);
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.replace(containerViewId, fragment, fragment.getClass().getSimpleName());
        fm.addToBackStack(fragment.getClass().getSimpleName());
        fm.commit();
    }

    /**
     * Unlike replace, views of fragments already in the container stay, and the new fragment is
     * layered on top.
     */
    protected void addFragment(BaseFragment fragment, int containerViewId) {
        AppInfo.requireNonNull(fragment);
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.add(containerViewId, fragment, fragment.getClass().getSimpleName());
        fm.addToBackStack(fragment.getClass().getSimpleName());
        fm.commit();
    }

    /**
     * Not added to the back stack, so back does not bring the fragment back.
     */
    protected void removeFragment(BaseFragment fragment) {
        AppInfo.requireNonNull(fragment);
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.remove(fragment);
        fm.commit();
    }

    /**
     * commit() schedules the change instead of applying it at once. Like the other commits here,
     * it throws IllegalStateException if called after the activity state is saved.
     */
    protected void showFragment(BaseFragment fragment) {
        AppInfo.requireNonNull(fragment);
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.show(fragment);
        fm.commit();
    }

    protected void hideFragment(BaseFragment fragment) {
        AppInfo.requireNonNull(fragment);
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.hide(fragment);
        fm.commit();
    }

    /**
     * With one or zero back-stack entries the activity finishes rather than popping, so the
     * container is never left empty. For example, a count of 1 calls finish().
     */
    protected void popFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    protected void showLoading() {
        showLoading(true,null);
    }

    protected void showLoading(String content) {
        showLoading(true,content);
    }

    /**
     * show=false returns without touching the dialog. The dialog is created on first use and
     * reused afterwards. Null or empty content falls back to the default loading text.
     */
    protected void showLoading(boolean show, String content) {
        if (!show) {
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (StringUtils.isNotEmpty(content)) {
            loadingDialog.setContent(content);
        } else {
            loadingDialog.setContent("努力加载中...");
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void dismissLoading() {
        if (loadingDialog != null&&loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * These public methods take a View so layouts can bind them as click handlers by name.
     */
    public void clickToBeContinue(View view) {
        new ToBeContinuePopupWindow(this).showPopupWindow();
    }

    public void clickClose(View view) {
        finish();
    }

    public void clickBack(View view) {
        onBackPressed();
    }
}
