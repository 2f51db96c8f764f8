/*
 * Fetches the home page data in one request and passes the HomeData result to the shared liveData
 * through a plain ResponseHandler.
 */
package com.dalrofen.www.app.viewmodel.main;

import android.app.Application;

import com.dalrofen.www.app.base.BaseViewModel;
import com.dalrofen.www.app.model.HomeData;
import com.dalrofen.www.app.http.ResponseHandler;

public class HomeViewModel extends BaseViewModel {
  public HomeViewModel(Application application) {
    super(application);
  }

  public void loadHome() {
    request("json/front/index", HomeData.class, new ResponseHandler(liveData));
  }
}
