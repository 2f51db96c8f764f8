/*
 * Shows a set-password form for the phone number passed in the launching intent, checks the
 * entered password with the passport view model and submits it. Only a successful response for the
 * password-set request path ends the screen: it shows a toast and returns RESULT_OK to the caller.
 * The mobile extra is read before super.onCreate, so it is already set for anything the base class
 * runs while the activity is created.
 */
package com.dalrofen.www.app.ui.passport;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.base.BaseLoadingActivity;
import com.dalrofen.www.app.base.BaseViewModel;
import com.dalrofen.www.app.binding.FormPageBinding;
import com.dalrofen.www.app.text.SimpleTextWatcher;
import com.dalrofen.www.app.viewmodel.AppViewModelProvider;
import com.dalrofen.www.app.viewmodel.passport.PassportViewModel;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.util.ClickUtil;
import com.dalrofen.www.app.util.StringUtils;
import com.dalrofen.www.app.util.ToastUtils;
import com.dalrofen.www.app.widget.popup.CustomerServicePopupWindow;

@Route(path = "/activity/passport/set")
public class SetPasswordActivity extends BaseLoadingActivity<FormPageBinding> {

    PassportViewModel viewModel;

    String mobile;

    /**
     * Nothing happens on a fast repeated tap. The loading state is shown only when the view model
     * accepts the password, so an invalid entry sends no request.
     */
    public void clickSet(View view) {
        if (!ClickUtil.isFastClick()) {
            if (viewModel.isValidPassword(binding.inputField.getTextEx())) {
                showLoading();
                viewModel.setPassword(binding.inputField.getTextEx());
            }
        }
    }

    @Override
    protected void initView() {
        binding.topBar.titleText.setText("设置密码");
        binding.topBar.rightText.setText("联系客服");
        binding.topBar.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomerServicePopupWindow(SetPasswordActivity.this).showPopupWindow();
            }
        });
        binding.topBar.divider.setVisibility(View.INVISIBLE);
        binding.titleView.setText("请设置账号" + StringUtils.maskPhone(mobile) + "的密码");
        binding.inputField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every keystroke: the submit container is enabled only while the
                // field holds text, e.g. clearing the last character disables it again.
                binding.contentLayout.setEnabled(StringUtils.isNotEmpty(binding.inputField.getTextEx()));
            }
        });
        // Starts disabled because the watcher fires only on later edits, not for the initial empty
        // field.
        binding.contentLayout.setEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mobile = getIntent().getStringExtra("mobile");
        super.onCreate(savedInstanceState);
        viewModel = AppViewModelProvider.of(this).get(PassportViewModel.class);
        subscribeToModel(viewModel);
    }

    @Override
    protected void onLiveObservableDataChanged(BaseResponse data) {
        super.onLiveObservableDataChanged(data);
        // The request path filters out responses to other requests delivered through the same
        // observer. Only this path finishes the screen.
        if (data.isSuccess() && data.getRequestPath().equals("json/front/center/user/pwd/set/auth")) {
            ToastUtils.show("密码设置成功");
            // SettingsActivity launches this page with request code 4 and, on RESULT_OK, marks the
            // account as having a password.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void subscribeToModel(BaseViewModel viewModel) {
        super.subscribeToModel(viewModel);
    }
}
