/*
 * Holds the personal page's observable state and keeps it in step with the logged-in user, loading
 * the center data into the shared liveData.
 */
package com.dalrofen.www.app.viewmodel.main;

import android.app.Application;

import com.dalrofen.www.app.base.BaseViewModel;
import com.dalrofen.www.app.model.Organ;
import com.dalrofen.www.app.model.Personal;
import com.dalrofen.www.app.model.UserInfo;
import com.dalrofen.www.app.http.ResponseHandler;
import com.dalrofen.www.app.util.AppInfo;
import com.dalrofen.www.app.util.PreferenceUtils;
import com.dalrofen.www.app.util.StringUtils;

public class PersonalViewModel extends BaseViewModel {
  PersonalState personalState = new PersonalState();


  public PersonalViewModel(Application application) {
    super(application);
  }

  public void updateUserInfo(UserInfo userInfo) {
    // A null user only clears loggedIn; mobile and chosenOrgan keep their previous values.
    personalState.loggedIn.set(userInfo != null);
    if (userInfo != null) {
      personalState.mobile.set(StringUtils.maskPhone(userInfo.getMobile()));
      personalState.chosenOrgan.set(userInfo.getChooseOrgan());
    }
  }

  public PersonalState getPersonalState() {
    return personalState;
  }

  public void loadPersonal() {
    request("json/front/center/index/auth", Personal.class, new ResponseHandler(liveData));
  }

  /**
   * Does nothing without a stored user; otherwise the organ is written into the UserInfo, saved
   * under "user_info" in preferences, and then shown through personalState.
   */
  public void updateChosenOrgan(Organ organ) {
    UserInfo userInfo = AppInfo.getUserInfo();
    if (userInfo != null) {
      userInfo.setChooseOrgan(organ);
      PreferenceUtils.putObject(AppInfo.getContext(), "user_info", userInfo);
      personalState.chosenOrgan.set(organ);
    }
  }
}
