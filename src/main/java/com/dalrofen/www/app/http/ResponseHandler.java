/*
 * Delivers a BaseResponse to the caller. handleResponse stamps the request path, adjusts the
 * status, optionally publishes the response to MutableLiveData, and then calls onSuccess or
 * onFailure, empty hooks for subclasses. RequestManager calls it on the main thread.
 */
package com.dalrofen.www.app.http;

import androidx.lifecycle.MutableLiveData;

import com.dalrofen.www.app.model.BaseResponse;

public class ResponseHandler<T> {

    private boolean alwaysNotify;
    private MutableLiveData<BaseResponse> liveData;

    public ResponseHandler() {
        this(null, true);
    }

    public ResponseHandler(final MutableLiveData<BaseResponse> liveData) {
        this(liveData, true);
    }

    public ResponseHandler(final MutableLiveData<BaseResponse> liveData, boolean alwaysNotify) {
        this.liveData = liveData;
        this.alwaysNotify = alwaysNotify;
    }

    public void onSuccess(BaseResponse<T> response){

    }
    public void onFailure(BaseResponse<T> response){

    }

    public void handleResponse(BaseResponse response, String requestPath) {
        response.setRequestPath(requestPath);
        // rsCd 1001 or 9999 sets status 3; after that, a failed response still at status 0 gets
        // status 4.
        if (response.getRsCd() == 1001||response.getRsCd()==9999){
            response.setStatus(3);
        }
        if (!response.isSuccess() && response.getStatus()==0) {
            response.setStatus(4);
        }
        // With alwaysNotify false, only failures reach liveData; success is then seen only through
        // onSuccess.
        if (liveData != null && (alwaysNotify || !response.isSuccess())) {
            liveData.setValue(response);
        }

        if (response.isSuccess()) {
            onSuccess(response);
        }else{
            onFailure(response);
        }

    }
}
