/*
 * Issues the startup requests: share content, app version, init data and the startup advert. Each
 * posts its result to the shared liveData. loadInitData also stores the session id and then chains
 * the advert request.
 */
package com.dalrofen.www.app.viewmodel.startup;

import android.app.Application;

import com.dalrofen.www.app.base.BaseViewModel;
import com.dalrofen.www.app.model.AdvertWrapper;
import com.dalrofen.www.app.model.AppInit;
import com.dalrofen.www.app.model.AppVersion;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.model.ShareModelWrapper;
import com.dalrofen.www.app.http.ResponseHandler;
import com.dalrofen.www.app.util.AppInfo;
import com.dalrofen.www.app.util.StringUtils;
import com.dalrofen.www.app.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 启屏ViewModel。
 */
public class StartupViewModel extends BaseViewModel {

  public StartupViewModel(Application application) {
    super(application);
  }

  /**
   * shareType is sent as type, and the answer arrives on liveData as a ShareModelWrapper.
   */
  public void loadShareContent(String shareType, String id) {

    Map<String, String> params = new HashMap<>();
    // An empty or null id is left out of the params, which is how loadShare asks for content by
    // type only.
    if (StringUtils.isNotEmpty(id)) {
      params.put("id", id);
    }
    params.put("type", shareType);
    params.put("platform", "999");
    requestWithParams("json/front/share/content", params, ShareModelWrapper.class, new ResponseHandler(liveData));
  }

  public void loadShare(String shareType) {
    loadShareContent(shareType, null);
  }


  public void loadAppVersion() {
    request("json/front/app/version", AppVersion.class, new ResponseHandler(liveData));
  }

  public void loadInitData() {
    request("json/front/pub/init/load", AppInit.class, new ResponseHandler<AppInit>(liveData) {
      @Override
      public void handleResponse(BaseResponse response, String url) {
        super.handleResponse(response, url);
        // Any unsuccessful init response shows a load failure toast after the base handling,
        // whatever the cause.
        if (!response.isSuccess()) {
          ToastUtils.show("数据加载失败，请检查网络或稍后再试");
        }
      }

      @Override
      public void onSuccess(BaseResponse<AppInit> response) {
        // The startup advert is requested only after init succeeds with data, and only once the
        // session id has been set.
        if (response.getData() != null) {
          AppInfo.setSessionId(response.getData().getSessionId());
          loadStartupAdvert();
        }
      }
    });
  }

  public void loadStartupAdvert() {
    request("json/front/index/startup", AdvertWrapper.class, new ResponseHandler(liveData));
  }
}
