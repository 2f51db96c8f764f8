/*
 * Sends codes and submits registration using values read straight from the input views at each
 * call rather than kept in fields. binding.thirdInput serves as the mobile throughout, including
 * inside the confirm dialog. RegisterViewModel reports back through countdownSeconds, which runs a
 * timer on binding.labelView, and through registerStep, which either asks for confirmation or
 * confirms at once. The only response this class handles itself is a successful register, which
 * finishes the screen.
 */
package com.dalrofen.www.app.ui.passport;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.base.BaseActivity;
import com.dalrofen.www.app.base.BaseViewModel;
import com.dalrofen.www.app.binding.ActivityRegisterBinding;
import com.dalrofen.www.app.event.IntHolder;
import com.dalrofen.www.app.model.AppInit;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.text.SimpleTextWatcher;
import com.dalrofen.www.app.util.AppHelper;
import com.dalrofen.www.app.util.ClickUtil;
import com.dalrofen.www.app.util.PreferenceUtils;
import com.dalrofen.www.app.util.StringUtils;
import com.dalrofen.www.app.viewmodel.AppViewModelProvider;
import com.dalrofen.www.app.viewmodel.RegisterViewModel;
import com.dalrofen.www.app.widget.popup.DialogPopupWindow;

/**
 * Registers with binding.thirdInput, binding.firstInput and binding.secondInput. Success finishes with RESULT_OK, which
 * LoginActivity handles as a completed login. The header action returns RESULT_CANCELED.
 */
@Route(path = "/activity/passport/register")
public class RegisterActivity extends BaseActivity<ActivityRegisterBinding> {
    RegisterViewModel registerViewModel;

    /**
     * Held so that a newer countdown or onDestroy can cancel it.
     */
    CountDownTimer countDownTimer;

    /**
     * The mobile is read from binding.thirdInput on each click, not held in the view model.
     */
    public void clickGetCode(View view) {
        if (!ClickUtil.isFastClick() && registerViewModel.isValidPhone(binding.thirdInput.getTextEx())) {
            showLoading();
            registerViewModel.sendCode(binding.thirdInput.getTextEx(), 1);
        }
    }

    /**
     * Differs from clickGetCode only in sending type 0.
     */
    public void clickGetVoice(View view) {
        if (!ClickUtil.isFastClick() && registerViewModel.isValidPhone(binding.thirdInput.getTextEx())) {
            showLoading();
            registerViewModel.sendCode(binding.thirdInput.getTextEx(), 0);
        }
    }

    /**
     * Only the mobile is validated here. The button itself also needs binding.firstInput to be non-empty.
     */
    public void clickRegister(View view) {
        // ClickUtil.isFastClick drops fast repeated taps before any validation runs.
        if (!ClickUtil.isFastClick() && registerViewModel.isValidPhone(binding.thirdInput.getTextEx())) {
            showLoading();
            // Arguments are the mobile, then binding.firstInput, then binding.secondInput.
            // binding.secondInput is not validated anywhere in this class.
            registerViewModel.register(binding.thirdInput.getTextEx(), binding.firstInput.getTextEx(), binding.secondInput.getTextEx());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        binding.topBar.rightText.setText("登录");
        // The header action leaves without registering. LoginActivity acts only on RESULT_OK from
        // this screen, so it stays open.
        binding.topBar.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        binding.topBar.divider.setVisibility(View.INVISIBLE);

        // Enabled only for an 11-character binding.thirdInput and a non-empty binding.firstInput. binding.secondInput is not
        // watched.
        SimpleTextWatcher simpleTextWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty mobile disables the button before its length is checked.
                if (StringUtils.isEmpty(binding.thirdInput.getTextEx())) {
                    binding.submitLayout.setEnabled(false);
                } else if (StringUtils.safeLength(binding.thirdInput.getTextEx()) == 11) {
                    if (StringUtils.isEmpty(binding.firstInput.getTextEx())) {
                        binding.submitLayout.setEnabled(false);
                    } else {
                        binding.submitLayout.setEnabled(true);
                    }
                } else {
                    binding.submitLayout.setEnabled(false);
                }
            }
        };

        binding.thirdInput.addTextChangedListener(simpleTextWatcher);
        binding.firstInput.addTextChangedListener(simpleTextWatcher);
        // Starts disabled because the watcher has not run yet.
        binding.submitLayout.setEnabled(false);

        AppInit appInit = PreferenceUtils.getAppInit(this);
        // The agreement text and its layout appear only when a stored AppInit exists and has a
        // non-empty agreement list.
        if (appInit != null && StringUtils.isNotEmpty(appInit.getAgreementList())) {
            AppHelper.setAgreementText(this, binding.agreementView, appInit.getAgreementList(), "注册即同意", "");
            binding.agreementLayout.setVisibility(View.VISIBLE);
        } else {
            binding.agreementLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unlike LoginActivity, the layout here is not given the view model.
        registerViewModel = AppViewModelProvider.of(this).get(RegisterViewModel.class);
        subscribeToModel(registerViewModel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the countdown so it no longer updates binding.labelView after destroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void subscribeToModel(BaseViewModel model) {
        super.subscribeToModel(model);

        registerViewModel.countdownSeconds.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Null and non-positive values are ignored. A new positive value replaces the
                // running timer on binding.labelView instead of adding a second one.
                if (integer != null && integer > 0) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    countDownTimer = AppHelper.startCountDown(binding.labelView, integer);
                }
            }
        });

        registerViewModel.registerStep.observe(this, new Observer<IntHolder>() {
            @Override
            public void onChanged(IntHolder intHolder) {
                // Value 1 needs the user's OK before confirming with type 0. Value 2 confirms with
                // type 1 straight away. Other values are ignored.
                if (intHolder.getValue() == 1) {
                    // popupWindow is not declared in this class, so this dialog replaces whatever
                    // the inherited field held.
                    popupWindow = new DialogPopupWindow(RegisterActivity.this, getResources().getString(R.string.tip_send_sms));
                    ((DialogPopupWindow) popupWindow).setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismissWithOutAnima();
                            showLoading();
                            // The mobile is re-read from binding.thirdInput when OK is pressed, so an edit
                            // made while the dialog was open is what gets sent.
                            registerViewModel.confirmSendCode(binding.thirdInput.getTextEx(), 0);
                        }
                    });
                    popupWindow.showPopupWindow();
                } else if (intHolder.getValue() == 2) {
                    showLoading();
                    // Read from binding.thirdInput at the moment the step arrives.
                    registerViewModel.confirmSendCode(binding.thirdInput.getTextEx(), 1);
                }
            }
        });
    }

    @Override
    protected void onLiveObservableDataChanged(BaseResponse response) {
        super.onLiveObservableDataChanged(response);

        // Send-code responses are not matched here and get only the base handling.
        if (response.isSuccess() && response.getRequestPath().equals("json/front/user/register")) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
