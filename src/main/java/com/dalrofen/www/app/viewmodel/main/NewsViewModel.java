/*
 * Loads news detail and paged news lists, posting every result to the shared liveData; extending
 * StartupViewModel also gives it the share, version and init loaders.
 */
package com.dalrofen.www.app.viewmodel.main;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.dalrofen.www.app.http.request.PagingParams;
import com.dalrofen.www.app.model.NewsDetail;
import com.dalrofen.www.app.model.NewsDetailWrapper;
import com.dalrofen.www.app.model.NewsPage;
import com.dalrofen.www.app.http.ResponseHandler;
import com.dalrofen.www.app.viewmodel.startup.StartupViewModel;

import java.util.HashMap;
import java.util.Map;

public class NewsViewModel extends StartupViewModel {
  ObservableField<NewsDetail> newsDetail = new ObservableField<>();

  public NewsViewModel(Application application) {
    super(application);
  }

  public void loadNewsDetail(long id) {
    Map<String, String> params = new HashMap<>();
    params.put("id", String.valueOf(id));
    // The id is sent in its decimal string form.
    requestWithParams("json/front/info/detail", params, NewsDetailWrapper.class, new ResponseHandler(liveData));
  }

  public ObservableField<NewsDetail> getNewsDetail() {
    return newsDetail;
  }

  /**
   * pageNum is sent as "pn" alongside the id.
   */
  public void loadNewsPage(long id, int pageNum) {
    Map<String, String> params = new HashMap<>();
    params.put("id", String.valueOf(id));
    // For example, id 42 and page 3 send id "42" and pn "3".
    params.put("pn", String.valueOf(pageNum));
    requestWithParams("json/front/info/list", params, NewsPage.class, new ResponseHandler(liveData));
  }

  /**
   * Same list endpoint as loadNewsPage, but the whole parameter map comes from PagingParams, so
   * the paging keys are whatever it supplies.
   */
  public void loadNewsPageByRequest(PagingParams params) {
    requestWithParams("json/front/info/list", params.getParams(), NewsPage.class, new ResponseHandler(liveData));
  }
}
