/*
 * Signs a user in by mobile, with either a password or a verification code, as chosen by
 * loginByPassword in LoginViewModel's UI state. The mobile and account come from the view model,
 * which the layout is bound to. The password and code are read from binding.thirdInput and
 * binding.firstInput. Code sending follows the same countdownSeconds and registerStep flow as the
 * other passport screens. A successful login response and a RESULT_OK return from registration
 * both go through navigateAfterLogin, which may forward to a route named in the launch extras
 * before finishing.
 */
package com.dalrofen.www.app.ui.passport;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.base.BaseActivity;
import com.dalrofen.www.app.base.BaseViewModel;
import com.dalrofen.www.app.binding.BaseLoginBinding;
import com.dalrofen.www.app.event.IntHolder;
import com.dalrofen.www.app.model.AppInit;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.text.SimpleTextWatcher;
import com.dalrofen.www.app.util.AppHelper;
import com.dalrofen.www.app.util.ClickUtil;
import com.dalrofen.www.app.util.PreferenceUtils;
import com.dalrofen.www.app.util.StringUtils;
import com.dalrofen.www.app.viewmodel.AppViewModelProvider;
import com.dalrofen.www.app.viewmodel.passport.LoginViewModel;
import com.dalrofen.www.app.widget.popup.DialogPopupWindow;

@Route(path = "/activity/passport/login")
public class LoginActivity extends BaseActivity<BaseLoginBinding> {
    LoginViewModel loginViewModel;
    CountDownTimer countDownTimer;

    /**
     * Launch extras, kept so that navigateAfterLogin can forward them to the route named by their
     * path key.
     */
    Bundle extras;

    /**
     * The password is checked only in password mode. In code mode only the mobile is validated.
     * Both binding.thirdInput and binding.firstInput are passed to login either way.
     */
    public void clickLogin(View view) {
        if (!ClickUtil.isFastClick()
                && loginViewModel.isValidPhone(loginViewModel.getMobile())
                && (!loginViewModel.getUiState().loginByPassword.get()
                || loginViewModel.isValidPassword(binding.thirdInput.getTextEx()))) {
            showLoading();
            loginViewModel.login(binding.thirdInput.getTextEx(), binding.firstInput.getTextEx());
        }
    }

    /**
     * No fast-click guard here, unlike the other handlers.
     */
    public void clickMobiles(View view) {
        loginViewModel.showSavedMobiles();
    }

    public void clickChangeLoginType(View view) {
        if (!ClickUtil.isFastClick()) {
            // Flipping the mode changes which field clickLogin validates and which field the
            // enable watcher checks.
            loginViewModel.getUiState().loginByPassword.set(!loginViewModel.getUiState().loginByPassword.get());
        }
    }

    public void clickGetCode(View view) {
        if (!ClickUtil.isFastClick()
                && loginViewModel.isValidPhone(loginViewModel.getMobile())) {
            showLoading();
            loginViewModel.sendCode(1);
        }
    }

    public void clickGetVoice(View view) {
        if (!ClickUtil.isFastClick()
                && loginViewModel.isValidPhone(loginViewModel.getMobile())) {
            showLoading();
            loginViewModel.sendCode(0);
        }
    }

    public void clickRegister(View view) {
        if (!ClickUtil.isFastClick()) {
            ARouter.getInstance().build("/activity/passport/register")
                    .navigation(this, 2);
        }
    }

    /**
     * Like the code buttons, this does nothing unless the view model's mobile passes isValidPhone.
     */
    public void clickForget(View view) {
        if (!ClickUtil.isFastClick() && loginViewModel.isValidPhone(loginViewModel.getMobile())) {
            showLoading();
            loginViewModel.forgetPassword();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        binding.topBar.divider.setVisibility(View.INVISIBLE);

        // Pressing delete in the mobile field clears the stored password whenever an account is
        // set. Returning false leaves the key event unconsumed, so the character is still deleted.
        binding.secondInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (StringUtils.isNotEmpty(loginViewModel.getAccount())) {
                        loginViewModel.getUiState().password.set("");
                    }
                }
                return false;
            }
        });

        SimpleTextWatcher simpleTextWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit needs binding.secondInput at exactly 11 characters, plus the field for the current
                // mode: binding.thirdInput in password mode, binding.firstInput otherwise.
                if (StringUtils.isEmpty(binding.secondInput.getTextEx())) {
                    binding.secondRow.setEnabled(false);
                } else if (StringUtils.safeLength(binding.secondInput.getTextEx()) == 11) {
                    if (loginViewModel.getUiState().loginByPassword.get()) {
                        binding.secondRow.setEnabled(StringUtils.isNotEmpty(binding.thirdInput.getTextEx()));
                    } else {
                        binding.secondRow.setEnabled(StringUtils.isNotEmpty(binding.firstInput.getTextEx()));
                    }
                } else {
                    binding.secondRow.setEnabled(false);
                }
            }
        };

        binding.secondInput.addTextChangedListener(simpleTextWatcher);
        binding.thirdInput.addTextChangedListener(simpleTextWatcher);
        binding.firstInput.addTextChangedListener(simpleTextWatcher);
        // A second watcher on the mobile field: once its text holds no asterisk, the view model's
        // password is cleared.
        binding.secondInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!binding.secondInput.getTextEx().contains("*")) {
                    loginViewModel.setPassword("");
                }
            }
        });
        // Disabled up front because neither watcher has run yet.
        binding.secondRow.setEnabled(false);

        AppInit appInit = PreferenceUtils.getAppInit(this);
        // The agreement row is shown only when a stored AppInit exists and its agreement list is
        // non-empty. Otherwise the row is hidden.
        if (appInit != null && StringUtils.isNotEmpty(appInit.getAgreementList())) {
            AppHelper.setAgreementText(this, binding.titleView, appInit.getAgreementList(), "登录即同意", "");
            binding.firstRow.setVisibility(View.VISIBLE);
        } else {
            binding.firstRow.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 is the registration launch from clickRegister. Other codes and non-OK
        // results are ignored.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            navigateAfterLogin();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read after super.onCreate, which works because initView never touches extras.
        extras = getIntent().getExtras();
        // Stored user info is cleared as soon as this screen is created, before any login attempt.
        AppHelper.clearUserInfo();

        loginViewModel = AppViewModelProvider.of(this).get(LoginViewModel.class);
        binding.setViewModel(loginViewModel);
        subscribeToModel(loginViewModel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the countdown so it no longer updates binding.hintView after destroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void subscribeToModel(BaseViewModel model) {
        super.subscribeToModel(model);

        // Null and non-positive values are ignored. A new positive value cancels the running timer
        // before starting another on binding.hintView.
        loginViewModel.countdownSeconds.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer != null && integer > 0) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    countDownTimer = AppHelper.startCountDown(binding.hintView, integer);
                }
            }
        });

        loginViewModel.registerStep.observe(this, new Observer<IntHolder>() {
            @Override
            public void onChanged(IntHolder intHolder) {
                // Value 1 shows a confirm dialog whose OK button confirms with type 0. Value 2
                // confirms with type 1 without asking. Other values are ignored.
                if (intHolder.getValue() == 1) {
                    popupWindow = new DialogPopupWindow(LoginActivity.this, getResources().getString(R.string.tip_send_sms));
                    ((DialogPopupWindow) popupWindow).setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismissWithOutAnima();
                            showLoading();
                            loginViewModel.confirmSendCode(0);
                        }
                    });
                    popupWindow.showPopupWindow();
                } else if (intHolder.getValue() == 2) {
                    showLoading();
                    loginViewModel.confirmSendCode(1);
                }
            }
        });
    }

    @Override
    protected void onLiveObservableDataChanged(BaseResponse response) {
        super.onLiveObservableDataChanged(response);

        // Only the login path is handled here. Send-code and forget-password responses get only
        // the base handling.
        if (response.isSuccess() && response.getRequestPath().equals("json/front/user/login")) {
            navigateAfterLogin();
        }
    }

    /**
     * When the extras carry a path, that route is opened with all the extras passed along,
     * including path itself. This screen then finishes with RESULT_OK whether or not anything was
     * opened.
     */
    private void navigateAfterLogin() {
        if (extras != null && extras.containsKey("path")) {
            ARouter.getInstance().build(extras.getString("path"))
                    .with(extras)
                    .navigation();
        }
        setResult(RESULT_OK);
        finish();
    }
}
