/*
 * Loads invite information into the observable invite field for binding. It inherits
 * StartupViewModel's requests, so the invite screen can fetch share content from the same model.
 */
package com.dalrofen.www.app.viewmodel.more;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.dalrofen.www.app.http.ResponseHandler;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.model.Invite;
import com.dalrofen.www.app.viewmodel.startup.StartupViewModel;

/**
 * 邀请ViewModel. Extends StartupViewModel for the share-content request.
 */
public class InviteViewModel extends StartupViewModel {
  private ObservableField<Invite> invite = new ObservableField<>();

  public InviteViewModel(Application application) {
    super(application);
  }

  public ObservableField<Invite> getInvite() {
    return invite;
  }

  public void loadInvite() {
    request("json/front/invite/info", Invite.class, new ResponseHandler<Invite>(liveData) {
      @Override
      public void onSuccess(BaseResponse<Invite> response) {
        // Data is set even when it is null, which clears any earlier invite.
        invite.set(response.getData());
      }
    });
  }
}
