/*
 * Runs two lookups, the adjustment days for a due date and the help list. Each hands its result to
 * a ResponseHandler on liveData rather than to a field of its own.
 */
package com.dalrofen.www.app.viewmodel.more;

import android.app.Application;

import com.dalrofen.www.app.base.BaseViewModel;
import com.dalrofen.www.app.http.ResponseHandler;
import com.dalrofen.www.app.model.AddDay;
import com.dalrofen.www.app.model.Help;

import java.util.HashMap;
import java.util.Map;

/**
 * 计算器与帮助中心ViewModel。
 */
public class CalculatorViewModel extends BaseViewModel {
  public CalculatorViewModel(Application application) {
    super(application);
  }

  /**
   * 查询到期日的调整天数。
   *
   * @param date 到期日，yyyy-MM-dd。
   */
  public void loadAdjustDays(String date) {
    Map<String, String> params = new HashMap<>();
    // The date is sent as given; its format is not checked here.
    params.put("date", date);
    requestWithParams("json/front/adjust/adjnum", params, AddDay.class, new ResponseHandler(liveData));
  }

  public void loadHelp() {
    request("json/front/help/list", Help.class, new ResponseHandler(liveData));
  }
}
