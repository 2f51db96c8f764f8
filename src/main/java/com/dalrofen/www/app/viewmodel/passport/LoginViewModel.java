/*
 * Holds the state of the login screen. It logs in by password or by code, and it lets the user
 * pick a number saved from earlier logins. The constructor reads the last login mode and the saved
 * numbers from preferences. It then fills the mobile field with the masked form of the first saved
 * number and keeps the whole number in account. getMobile turns the field back into a real number,
 * and sendCode, confirmSendCode, forgetPassword and login all build on it. After a successful
 * login, AppHelper.saveLogin stores the user together with the mode used.
 */
package com.dalrofen.www.app.viewmodel.passport;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.dalrofen.www.app.adapter.TagAdapter;
import com.dalrofen.www.app.http.ResponseHandler;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.model.UserInfo;
import com.dalrofen.www.app.util.AppHelper;
import com.dalrofen.www.app.util.PreferenceUtils;
import com.dalrofen.www.app.util.StringUtils;
import com.dalrofen.www.app.viewmodel.RegisterViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录ViewModel。A saved number is shown masked in the mobile field and kept whole as the account.
 * Codes for login are sent with type "2", and only to registered numbers.
 */
public class LoginViewModel extends RegisterViewModel {
  /**
   * Bound by the layout, so this is the single instance that all the setters below write into.
   */
  private UiState uiState = new UiState();
  /**
   * 从保存的手机号中选中的号码。
   */
  private String account;
  /**
   * Lists the saved numbers in the drop-down; its listener selects a number and closes the list.
   */
  private TagAdapter mobileAdapter;

  public LoginViewModel(Application application) {
    super(application);
    // With no stored preference the screen opens in password mode.
    uiState.loginByPassword.set(PreferenceUtils.getBoolean(application, "is_last_login_password", true));

    // The most recent number comes first and is filled in on open.
    List<String> mobiles = PreferenceUtils.getMobiles(application);
    mobileAdapter = new TagAdapter(application, mobiles);
    mobileAdapter.setListener(new TagAdapter.TagListener() {
      @Override
      public void onTagClick(String tag) {
        selectAccount(tag);
        uiState.showMobiles.set(false);
      }

      @Override
      public void onEmpty() {
        uiState.showMobiles.set(false);
      }
    });
    if (StringUtils.isNotEmpty(mobiles)) {
      selectAccount(mobiles.get(0));
    }
  }

  /**
   * The field only ever shows the masked form; the whole number lives in account, and getMobile
   * maps one back to the other.
   */
  private void selectAccount(String mobile) {
    account = mobile;
    uiState.mobile.set(StringUtils.maskPhone(mobile));
  }

  public UiState getUiState() {
    return uiState;
  }

  public TagAdapter getMobileAdapter() {
    return mobileAdapter;
  }

  public String getAccount() {
    return account;
  }

  /**
   * The masked text stands for the whole saved number; any other text is the number typed.
   */
  public String getMobile() {
    // If the field still equals maskPhone(account), the user has not touched it, so the whole
    // saved number is returned. Any edit, or having no account at all, returns the raw field text.
    String mobile = uiState.mobile.get();
    if (StringUtils.isNotEmpty(account) && StringUtils.maskPhone(account).equals(mobile)) {
      return account;
    }
    return mobile;
  }

  public void setPassword(String password) {
    uiState.password.set(password);
  }

  /**
   * 显示或收起保存的手机号列表。
   */
  public void showSavedMobiles() {
    // Works as a toggle: an open list closes. A closed list opens only if the adapter holds items,
    // so with no saved numbers it never opens.
    uiState.showMobiles.set(!uiState.showMobiles.get() && StringUtils.isNotEmpty(mobileAdapter.getItems()));
  }

  public void sendCode(int step) {
    dispatchRegisterStep("1", getMobile(), step);
  }

  public void confirmSendCode(int flag) {
    // Flips the flag the same way as in FindPasswordViewModel, 0 to 1 and anything else to 0.
    sendVerifyCode("2", getMobile(), flag == 0 ? 1 : 0);
  }

  public void forgetPassword() {
    checkMobileForReset(getMobile());
  }

  /**
   * Sends the password in password mode and the code otherwise.
   */
  public void login(String password, String code) {
    // Read once into a final so that onSuccess saves the mode the request was sent with, even if
    // the user switches modes before the answer comes.
    final boolean byPassword = uiState.loginByPassword.get();
    Map<String, String> params = new HashMap<>();
    params.put("mobile", getMobile());
    // Sends exactly one of password or code; the argument that does not match the mode is ignored.
    if (byPassword) {
      params.put("password", password);
    } else {
      params.put("code", code);
    }
    requestWithParams("json/front/user/login", params, UserInfo.class, new ResponseHandler<UserInfo>(liveData) {
      @Override
      public void onSuccess(BaseResponse<UserInfo> response) {
        AppHelper.saveLogin(response.getData(), byPassword);
      }
    });
  }

  /**
   * 登录页界面状态。
   */
  public static class UiState {
    /**
     * 手机号输入框的文字。
     */
    public final ObservableField<String> mobile = new ObservableField<>();
    /**
     * 密码输入框的文字。
     */
    public final ObservableField<String> password = new ObservableField<>();
    /**
     * 密码登录为真，验证码登录为假。
     */
    public final ObservableBoolean loginByPassword = new ObservableBoolean();
    /**
     * 是否显示保存的手机号列表。
     */
    public final ObservableBoolean showMobiles = new ObservableBoolean();
  }
}
