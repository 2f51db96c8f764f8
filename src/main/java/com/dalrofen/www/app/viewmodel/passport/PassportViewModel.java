/*
 * Sets a password for the account: setPassword sends only the new password to the set-password
 * endpoint, and the result is posted to liveData through a ResponseHandler. The password checks
 * come from RegisterViewModel.
 */
package com.dalrofen.www.app.viewmodel.passport;

import android.app.Application;

import com.dalrofen.www.app.http.ResponseHandler;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.viewmodel.RegisterViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置密码ViewModel，密码校验沿用 RegisterViewModel。
 */
public class PassportViewModel extends RegisterViewModel {
  public PassportViewModel(Application application) {
    super(application);
  }

  public void setPassword(String password) {
    Map<String, String> params = new HashMap<>();
    params.put("password", password);
    // No mobile or code is added to params; the request carries the new password alone.
    requestWithParams("json/front/center/user/pwd/set/auth", params, BaseResponse.class, new ResponseHandler(liveData));
  }
}
