/*
 * Drives the find-password screen through the shared RegisterViewModel steps, with every code
 * request in this class using type "1". First the code is requested for the number, then the
 * number, code and new password are sent together, and the answer reaches liveData through a
 * ResponseHandler.
 */
package com.dalrofen.www.app.viewmodel.passport;

import android.app.Application;

import com.dalrofen.www.app.http.ResponseHandler;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.viewmodel.RegisterViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码ViewModel。验证码类型为 "1"，只发给已注册的手机号码。
 */
public class FindPasswordViewModel extends RegisterViewModel {
  public FindPasswordViewModel(Application application) {
    super(application);
  }

  @Override
  public void sendCode(String mobile, int step) {
    dispatchRegisterStep("1", mobile, step);
  }

  @Override
  public void confirmSendCode(String mobile, int flag) {
    // Flips the flag for sendVerifyCode: 0 becomes 1, and any other value, 1 or 5 alike, becomes
    // 0.
    sendVerifyCode("1", mobile, flag == 0 ? 1 : 0);
  }

  public void resetPassword(String mobile, String code, String password) {
    Map<String, String> params = new HashMap<>();
    params.put("mobile", mobile);
    params.put("code", code);
    params.put("password", password);
    // The mobile, the received code and the new password go in one request, so the screen must
    // have all three before calling this.
    requestWithParams("json/front/user/password/find", params, BaseResponse.class, new ResponseHandler(liveData));
  }
}
