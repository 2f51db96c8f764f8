/*
 * Drives the register screen: it validates input with toasts, checks whether a mobile number is
 * registered, requests verification codes and submits the registration. Requests go through
 * RequestManager with ResponseHandler callbacks bound to the shared liveData. Results reach the
 * view through the countdownSeconds and registerStep LiveData. The usual order is sendCode, which
 * checks the number and publishes the next step, then confirmSendCode to request the code, then
 * register.
 */
package com.dalrofen.www.app.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.base.BaseViewModel;
import com.dalrofen.www.app.event.IntHolder;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.model.CheckRegister;
import com.dalrofen.www.app.model.UserInfo;
import com.dalrofen.www.app.model.VerifyCode;
import com.dalrofen.www.app.http.RequestManager;
import com.dalrofen.www.app.http.ResponseHandler;
import com.dalrofen.www.app.util.AesCipher;
import com.dalrofen.www.app.util.AppHelper;
import com.dalrofen.www.app.util.KeyStoreHelper;
import com.dalrofen.www.app.util.StringUtils;
import com.dalrofen.www.app.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterViewModel extends BaseViewModel {
  public RegisterViewModel(Application application) {
    super(application);
  }

  /**
   * 验证码倒计时秒数。
   */
  public MutableLiveData<Integer> countdownSeconds = new MutableLiveData<>();
  /**
   * 注册步骤。
   */
  public MutableLiveData<IntHolder> registerStep = new MutableLiveData<>();

  /**
   * 检查手机号码的注册状态。
   *
   * @param mobile   手机号码。
   * @param callback 接口请求回调。
   */
  protected void checkRegister(String mobile, ResponseHandler callback) {
    // Posts the mobile number to the register check endpoint and lets the caller's handler decide
    // what the CheckRegister result means.
    RequestManager.Builder builder = new RequestManager.Builder();
    builder.url("json/front/mobile/register/check");
    builder.param("mobile", mobile);
    builder.responseClass(CheckRegister.class);
    builder.build().post(callback);
  }

  /**
   * 检查手机号码，可用时跳转到找回密码页面。
   */
  protected void checkMobileForReset(final String mobile) {
    // Navigates only for a registered number (isRegister 1); an unregistered one is told so.
    checkRegister(mobile, new ResponseHandler<CheckRegister>(this.liveData) {
      @Override
      public void onSuccess(BaseResponse<CheckRegister> response) {
        // Any nonzero isRegister value counts as registered here.
        if (response.getData().getIsRegister() != 0) {
          ARouter.getInstance().build("/activity/passport/find")
            .withString("mobile", mobile)
            .navigation();
        } else {
          ToastUtils.show(R.string.reset_password_success_mobile_verified);
        }
      }
    });
  }

  /**
   * 验证手机号码的有效性并提示错误。
   *
   * @param mobile 手机号码。
   * @return 有效返回真，否则为假。
   */
  public boolean isValidPhone(String mobile) {
    // Checks run in order and stop at the first failure, so only one toast shows and isPhone never
    // sees an empty value.
    if (StringUtils.isEmpty(mobile)) {
      ToastUtils.show(R.string.mobile_empty);
      return false;
    }
    if (!StringUtils.isPhone(mobile)) {
      ToastUtils.show(R.string.is_mobile);
      return false;
    }
    return true;
  }

  /**
   * 验证密码的有效性并提示错误。
   *
   * @param password 密码。
   * @return 有效返回真，否则为假。
   */
  public boolean isValidPassword(String password) {
    if (StringUtils.isEmpty(password)) {
      ToastUtils.show(R.string.password_empty);
      return false;
    }
    // Accepted lengths run from 6 to 20 inclusive: 5 characters are rejected, 20 are accepted.
    if (password.length() < 6) {
      ToastUtils.show("密码不能小于6位");
      return false;
    }
    if (password.length() > 20) {
      ToastUtils.show("密码不能超过20位");
      return false;
    }
    return true;
  }

  protected void sendVerifyCode(String type, String mobile, int isVoice) {
    // The same ts value is sent as a form parameter and passed with the mobile to
    // AesCipher.encrypt, so both reach the server in one request.
    String ts = KeyStoreHelper.generateRandomKey();
    Map<String, String> params = new HashMap<>();
    params.put("type", type);
    params.put("mobile", mobile);
    params.put("ts", ts);
    params.put("isVoice", String.valueOf(isVoice));

    Map<String, String> headers = new HashMap<>();
    String cipher = AesCipher.encrypt(mobile, ts);
    // The cipher travels as a header, separate from the form params.
    headers.put("cipher", cipher);

    // 发送请求
    RequestManager.Builder builder = new RequestManager.Builder();
    builder.url("json/front/pub/send/code");
    builder.params(params);
    builder.responseClass(VerifyCode.class);
    builder.build().post(new ResponseHandler(liveData) {
      @Override
      public void handleResponse(BaseResponse response, String url) {
        // The base handling runs first; the countdown is published only for a VerifyCode response
        // with a positive seconds value, so zero or less leaves the previous value.
        super.handleResponse(response, url);
        if (response instanceof VerifyCode) {
          int countdownSeconds = ((VerifyCode) response).getSeconds();
          if (countdownSeconds > 0) {
            RegisterViewModel.this.countdownSeconds.setValue(countdownSeconds);
          }
        }
      }

      @Override
      public void onSuccess(BaseResponse response) {
        // Shows the server's message text on success.
        ToastUtils.show(response.getRsMsg());
      }
    }, headers);
  }

  /**
   * type "1" expects an already registered number and any other type an unregistered one. When the
   * number matches, registerStep becomes 1 for step 0 and 2 for any other step. When it doesn't, a
   * toast explains and registerStep is unchanged.
   */
  protected void dispatchRegisterStep(String type, final String mobile, final int step) {
    checkRegister(mobile, new ResponseHandler<CheckRegister>(liveData) {
      @Override
      public void onSuccess(BaseResponse<CheckRegister> response) {
        if (response.getData().getIsRegister() == 0) {
          if (type.equals("1")) {
            ToastUtils.show(R.string.reset_password_success_mobile_verified);
          } else {
            if (step == 0) {
              RegisterViewModel.this.registerStep.setValue(new IntHolder(1));
            } else {
              RegisterViewModel.this.registerStep.setValue(new IntHolder(2));
            }
          }
        } else {
          if (type.equals("1")) {
            if (step == 0) {
              RegisterViewModel.this.registerStep.setValue(new IntHolder(1));
            } else {
              RegisterViewModel.this.registerStep.setValue(new IntHolder(2));
            }
          } else {
            ToastUtils.show(R.string.valid_mobile);
          }
        }
      }
    });
  }

  /**
   * 注册前检查手机号码，再按 step 询问或直接发送验证码（type "0" 为注册）。
   *
   * @param step 1 为短信按钮，0 为语音按钮。
   */
  public void sendCode(String mobile, int step) {
    dispatchRegisterStep("0", mobile, step);
  }

  /**
   * flag 1 asks for an SMS code and 0 for a voice call, so isVoice is its reverse.
   */
  public void confirmSendCode(String mobile, int flag) {
    // For example, flag 0 sends isVoice 1 and flag 1 sends isVoice 0; type "0" marks a
    // registration code.
    sendVerifyCode("0", mobile, flag == 0 ? 1 : 0);
  }

  /**
   * 注册。成功即视为登录，保存用户信息。
   */
  public void register(String mobile, String code, String password) {
    Map<String, String> params = new HashMap<>();
    params.put("mobile", mobile);
    params.put("code", code);
    params.put("password", password);
    requestWithParams("json/front/user/register", params, UserInfo.class, new ResponseHandler<UserInfo>(liveData) {
      @Override
      public void onSuccess(BaseResponse<UserInfo> response) {
        AppHelper.saveLogin(response.getData(), true);
      }
    });
  }
}
