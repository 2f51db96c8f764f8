/*
 * A view model for an account screen that fills one AccountInfo state object and offers actions to
 * rename the user, clear the cache, load the profile and log out. The constructor fills only the
 * fields known on the device: the device token and the cache size. loadSettings must be called
 * separately to fetch the profile fields from the server. Each server call goes through the
 * inherited request helpers with a ResponseHandler tied to liveData, and viewState is written only
 * in the onSuccess callbacks, so a failed call leaves the shown values unchanged.
 */
package com.dalrofen.www.app.account;

import android.app.Application;

import com.dalrofen.www.app.base.BaseViewModel;
import com.dalrofen.www.app.http.ResponseHandler;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.model.Settings;
import com.dalrofen.www.app.util.AppHelper;
import com.dalrofen.www.app.util.AppInfo;
import com.dalrofen.www.app.util.CacheUtils;
import com.dalrofen.www.app.util.StringUtils;
import com.dalrofen.www.app.util.ToastUtils;
import com.dalrofen.www.app.viewmodel.state.AccountInfo;

import java.util.HashMap;
import java.util.Map;

public class ProfilePresenter extends BaseViewModel {

    /**
     * The one state object the screen reads; methods write into its fields with set and never
     * replace it, so existing bindings stay valid.
     */
    AccountInfo viewState = new AccountInfo();

    public ProfilePresenter(Application application) {
        super(application);
        loadInitialState();
    }

    /**
     * Any exception from the cache lookup becomes an empty string, so the constructor and
     * clearCache never fail on it and the size label just goes blank.
     */
    private String readCacheSize(){
        try {
            return CacheUtils.getCacheSize(AppInfo.getContext());
        }catch (Exception e){
            return "";
        }
    }

    public void updateName(String name){
        Map<String,String> params = new HashMap<>();
        params.put("name",name);
        requestWithParams("json/front/center/user/info/set/auth", params, BaseResponse.class, new ResponseHandler(liveData) {
            @Override
            public void onSuccess(BaseResponse response) {
                // The name is stored locally only after the server accepts it, so the label never
                // shows a name the server rejected.
                viewState.name.set(name);
                ToastUtils.show("姓名设置成功");
            }
        });
    }

    public void clearCache(){
        CacheUtils.clear(AppInfo.getContext());
        // The size is read again after clearing, so the label shows what is left rather than the
        // size before clearing.
        viewState.cacheSize.set(readCacheSize());
        ToastUtils.show("缓存清除成功");
    }

    public AccountInfo getViewState() {
        return viewState;
    }

    protected void loadInitialState() {
        viewState.deviceToken.set(AppInfo.getDeviceToken());
        viewState.cacheSize.set(readCacheSize());
    }

    public void loadSettings(){
        request("json/front/center/user/info/auth", Settings.class, new ResponseHandler<Settings>(liveData) {
            @Override
            public void onSuccess(BaseResponse<Settings> response) {
                viewState.mobile.set(response.getData().getMobile());
                // Any nonzero value counts as having a password: 1 or 2 give true, and only 0
                // gives false.
                viewState.hasPassword.set(response.getData().getIsPassword()!=0);
                // An empty name is replaced by a fixed placeholder label, so the row never shows
                // blank.
                viewState.name.set(StringUtils.isEmpty(response.getData().getName())?"未设置":response.getData().getName());
            }
        });
    }

    public void logout(){
        request("json/front/user/loginout", BaseResponse.class, new ResponseHandler(liveData) {
            @Override
            public void onSuccess(BaseResponse response) {
                // Local user info is cleared only on server success; if the request fails, the
                // user stays logged in on the device.
                AppHelper.clearUserInfo();
            }
        });
    }
}
