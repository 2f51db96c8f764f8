/*
 * Checks the two fields in order, content first, and shows a toast for the first empty one. Once
 * both are filled, it posts them to the feedback endpoint.
 */
package com.dalrofen.www.app.viewmodel.more;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.dalrofen.www.app.base.BaseViewModel;
import com.dalrofen.www.app.http.ResponseHandler;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.util.AppInfo;
import com.dalrofen.www.app.util.StringUtils;
import com.dalrofen.www.app.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 留言ViewModel。content and contact follow the two input fields; a logged-in user's contact starts
 * as the masked mobile.
 */
public class SuggestViewModel extends BaseViewModel {
  /**
   * 字数，如 "12/500"。
   */
  public ObservableField<String> wordCount = new ObservableField<>();
  public ObservableField<String> content = new ObservableField<>();
  public ObservableField<String> contact = new ObservableField<>();

  public SuggestViewModel(Application application) {
    super(application);
    // The counter starts at zero of 500 before any input.
    wordCount.set("0/500");
    // A logged-out user starts with an empty contact.
    if (AppInfo.isLoggedIn()) {
      contact.set(StringUtils.maskPhone(AppInfo.getMobile()));
    }
  }

  /**
   * @return 已发出请求为真；内容或联系方式为空时提示并返回假。
   */
  public boolean submit() {
    if (StringUtils.isEmpty(content.get())) {
      ToastUtils.show("请输入留言内容");
      return false;
    }
    if (StringUtils.isEmpty(contact.get())) {
      ToastUtils.show("请输入联系方式");
      return false;
    }
    Map<String, String> params = new HashMap<>();
    params.put("content", content.get());
    // The masked prefill stands for the user's own mobile.
    params.put("contact", contact.get().contains("*") ? AppInfo.getMobile() : contact.get());
    requestWithParams("json/front/viewfeedback/save", params, BaseResponse.class, new ResponseHandler(liveData));
    // True means only that the request was sent; the outcome of the save arrives through the
    // handler.
    return true;
  }
}
