/*
 * AndroidViewModel base that builds a new RequestManager for every call. It exposes liveData,
 * which BaseActivity and BaseFragment observe through subscribeToModel. request passes to
 * requestWithParams, which passes to requestWithMode with POST; upload follows a similar build
 * path. A tag set with setTag is attached to later requests, and cancelRequest uses it to remove
 * the call from the most recent RequestManager.
 */
package com.dalrofen.www.app.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalrofen.www.app.http.RequestManager;
import com.dalrofen.www.app.http.ResponseHandler;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.util.StringUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * viewModel
 */
public class BaseViewModel extends AndroidViewModel {

    /**
     * Observed through getLiveData, and subclasses write their responses into it.
     */
    protected MutableLiveData<BaseResponse> liveData = new MutableLiveData<>();
	/**
	 * Replaced by each request or upload, so cancelRequest reaches only the latest one.
	 */
	protected RequestManager request;

    /**
     * Static, so all instances share it. setValue in the constructor means view models must be
     * created on the main thread, since LiveData.setValue throws on other threads.
     */
    private static final MutableLiveData emptyLiveData = new MutableLiveData<>();

    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseViewModel(@NonNull Application application) {
        super(application);
        emptyLiveData.setValue(null);
        Logger.d("=======BaseViewModel--onCreate=========");
    }

    public void request(String url, final Class responseClass, final ResponseHandler handler) {
        requestWithParams(url, null, responseClass, handler);
    }

    /**
     * Does nothing without a tag or before any request has been made.
     */
    public void cancelRequest() {
        if (StringUtils.isNotEmpty(tag)) {
            if (request != null) {
                request.removeCall(tag);
            }
        }
    }

    public LiveData<BaseResponse> getLiveData() {
        return liveData;
    }

    /**
     * Only requests built after setTag carry the tag.
     */
    protected String tag;

    public void requestWithParams(String url, Map params, final Class responseClass, final ResponseHandler handler) {
        requestWithMode(url, params, responseClass, handler, true);
    }

	public void requestWithMode(final String url, final Map params, final Class responseClass, final ResponseHandler handler, boolean isPost) {
        RequestManager.Builder builder = new RequestManager.Builder();
        builder.url(url);
        // Null or empty params are left off the builder.
        if (params != null && !params.isEmpty()) {
            builder.params(params);
        }
        if (StringUtils.isNotEmpty(tag)) {
            builder.tag(tag);
        }

        builder.responseClass(responseClass);

        request = builder.build();
        // isPost false sends the same request as GET.
        if (isPost)
            request.post(handler);
        else
            request.get(handler);
    }

    /**
     * Sends no params, only the url, the optional tag, the response class and the files.
     */
    public void upload(String url,  List<File> files, final Class responseClass, final ResponseHandler handler) {
        RequestManager.Builder builder = new RequestManager.Builder();
        builder.url(url);
        if (StringUtils.isNotEmpty(tag)) {
            builder.tag(tag);
        }

        builder.responseClass(responseClass);

        request = builder.build();
        request.upload(handler, files);
    }

    /**
     * 添加tag
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear() disposes whatever was added to disposables, and the container stays usable.
        disposables.clear();
        Logger.d("=======BaseViewModel--onCleared=========");
    }
}
