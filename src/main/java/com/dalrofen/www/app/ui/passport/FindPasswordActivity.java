/*
 * Resets the password for the mobile passed in the mobile extra, which stays fixed for the life of
 * the screen. onCreate sends a code with type 1 as soon as the view model exists, and the code and
 * voice buttons send again with types 1 and 0. The view model answers through two LiveData fields.
 * countdownSeconds drives a timer on binding.labelView, and registerStep either asks for
 * confirmation in a dialog or confirms directly. A successful reset response shows a toast and
 * finishes with RESULT_OK.
 */
package com.dalrofen.www.app.ui.passport;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.base.BaseActivity;
import com.dalrofen.www.app.base.BaseViewModel;
import com.dalrofen.www.app.binding.BaseEditBinding;
import com.dalrofen.www.app.event.IntHolder;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.text.SimpleTextWatcher;
import com.dalrofen.www.app.util.AppHelper;
import com.dalrofen.www.app.util.ClickUtil;
import com.dalrofen.www.app.util.StringUtils;
import com.dalrofen.www.app.util.ToastUtils;
import com.dalrofen.www.app.viewmodel.AppViewModelProvider;
import com.dalrofen.www.app.viewmodel.passport.FindPasswordViewModel;
import com.dalrofen.www.app.widget.popup.CustomerServicePopupWindow;
import com.dalrofen.www.app.widget.popup.DialogPopupWindow;

@Route(path = "/activity/passport/find")
public class FindPasswordActivity extends BaseActivity<BaseEditBinding> {
    FindPasswordViewModel findPasswordViewModel;

    String mobile;

    /**
     * Held so that a newer countdown or onDestroy can cancel the timer returned by
     * AppHelper.startCountDown.
     */
    CountDownTimer countDownTimer;

    /**
     * Sends a code with type 1 only when mobile passes StringUtils.isPhone. Otherwise the tap does
     * nothing, and this method shows no message.
     */
    public void clickGetCode(View view) {
        if (!ClickUtil.isFastClick()
                && StringUtils.isPhone(mobile)) {
            showLoading();
            findPasswordViewModel.sendCode(mobile, 1);
        }
    }

    /**
     * Same as clickGetCode, but sends type 0.
     */
    public void clickGetVoice(View view) {
        if (!ClickUtil.isFastClick()
                && StringUtils.isPhone(mobile)) {
            showLoading();
            findPasswordViewModel.sendCode(mobile, 0);
        }
    }

    /**
     * Only binding.secondEditText goes through isValidPassword here. binding.firstEditText only gates the button through
     * the text watcher.
     */
    public void clickFind(View view) {
        if (!ClickUtil.isFastClick()
                && StringUtils.isPhone(mobile)
                && findPasswordViewModel.isValidPassword(binding.secondEditText.getTextEx())) {
            showLoading();
            // This method does not compare the two fields before calling resetPassword. Both are
            // passed as typed.
            findPasswordViewModel.resetPassword(mobile, binding.firstEditText.getTextEx(), binding.secondEditText.getTextEx());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void initView() {
        binding.topBar.titleText.setText("找回密码");
        binding.topBar.rightText.setText("联系客服");
        binding.topBar.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CustomerServicePopupWindow(FindPasswordActivity.this).showPopupWindow();
            }
        });
        binding.topBar.divider.setVisibility(View.INVISIBLE);

        // Uses mobile, which onCreate reads from the intent ahead of super.onCreate.
        binding.valueView.setText("已向" + StringUtils.maskPhone(mobile) + "发送短信验证码，请注意查收");

        // The submit button is enabled only while both binding.firstEditText and binding.secondEditText are non-empty.
        // Format checks wait for clickFind.
        SimpleTextWatcher simpleTextWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isEmpty(binding.firstEditText.getTextEx())) {
                    binding.container.setEnabled(false);
                } else if (StringUtils.isEmpty(binding.secondEditText.getTextEx())) {
                    binding.container.setEnabled(false);
                } else {
                    binding.container.setEnabled(true);
                }
            }
        };

        binding.firstEditText.addTextChangedListener(simpleTextWatcher);
        binding.secondEditText.addTextChangedListener(simpleTextWatcher);
        // Starts disabled because the watcher runs only after the first edit to either field.
        binding.container.setEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Read before super.onCreate, and initView uses it for the hint text.
        mobile = intent.getStringExtra("mobile");

        super.onCreate(savedInstanceState);

        findPasswordViewModel = AppViewModelProvider.of(this).get(FindPasswordViewModel.class);
        subscribeToModel(findPasswordViewModel);

        // The first code is requested without showLoading, unlike the button handlers.
        findPasswordViewModel.sendCode(mobile, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelled so the countdown stops updating binding.labelView after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void subscribeToModel(BaseViewModel model) {
        super.subscribeToModel(model);

        findPasswordViewModel.countdownSeconds.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Null and non-positive values are ignored. A positive value cancels any running
                // timer first, so at most one timer counts down on binding.labelView.
                if (integer != null && integer > 0) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    countDownTimer = AppHelper.startCountDown(binding.labelView, integer);
                }
            }
        });

        findPasswordViewModel.registerStep.observe(this, new Observer<IntHolder>() {
            @Override
            public void onChanged(IntHolder intHolder) {
                // Value 1 asks the user first: the dialog's OK button dismisses it and confirms
                // with type 0. Value 2 confirms with type 1 at once. Any other value does nothing.
                if (intHolder.getValue() == 1) {
                    // popupWindow is not declared in this class, so this dialog replaces whatever
                    // the inherited field held.
                    popupWindow = new DialogPopupWindow(FindPasswordActivity.this, getResources().getString(R.string.tip_send_sms));
                    ((DialogPopupWindow) popupWindow).setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismissWithOutAnima();
                            showLoading();
                            findPasswordViewModel.confirmSendCode(mobile, 0);
                        }
                    });
                    popupWindow.showPopupWindow();
                } else if (intHolder.getValue() == 2) {
                    showLoading();
                    findPasswordViewModel.confirmSendCode(mobile, 1);
                }
            }
        });
    }

    @Override
    protected void onLiveObservableDataChanged(BaseResponse response) {
        super.onLiveObservableDataChanged(response);

        // Only the reset path is handled here. Send-code responses get only the base handling.
        if (response.isSuccess() && response.getRequestPath().equals("json/front/user/password/find")) {
            ToastUtils.show("密码修改成功");

            setResult(RESULT_OK);
            finish();
        }
    }
}
