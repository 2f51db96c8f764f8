/*
 * Searches bank codes through one PagingParams that keeps the endpoint and its parameters across
 * searches.
 */
package com.dalrofen.www.app.viewmodel.more;

import android.app.Application;

import com.dalrofen.www.app.base.BaseViewModel;
import com.dalrofen.www.app.http.ResponseHandler;
import com.dalrofen.www.app.http.request.PagingParams;
import com.dalrofen.www.app.model.SearchBankCodeResult;

/**
 * 联行号查询ViewModel。The screen moves the page before each search.
 */
public class SearchBankCodeViewModel extends BaseViewModel {
  /**
   * Kept for the model's lifetime, so paging set through getPageRequest carries into the next
   * search.
   */
  private PagingParams pageRequest = new PagingParams("json/front/bankcode/search");

  public SearchBankCodeViewModel(Application application) {
    super(application);
  }

  public PagingParams getPageRequest() {
    return pageRequest;
  }

  public void search(String keyword) {
    // Replaces the previous keyword; the other parameters stay as last set.
    pageRequest.putParam("keyword", keyword);
    requestWithParams(pageRequest.getKey(), pageRequest.getParams(), SearchBankCodeResult.class, new ResponseHandler(liveData));
  }
}
