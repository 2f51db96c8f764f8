/*
 * Each call posts to its own endpoint through the BaseViewModel helpers and reports through a
 * ResponseHandler on liveData. Two calls add a step on success: the upload runs the caller's
 * Action, and checkOrgan builds the selection adapter that the switch screen binds through
 * getAdapter. loadOrgans and checkOrgan use the same list endpoint and differ only in that extra
 * step.
 */
package com.dalrofen.www.app.viewmodel.organ;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.dalrofen.www.app.adapter.BaseBindingAdapter;
import com.dalrofen.www.app.adapter.OrganSelectAdapter;
import com.dalrofen.www.app.base.BaseViewModel;
import com.dalrofen.www.app.http.ResponseHandler;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.model.LicenceOcrResult;
import com.dalrofen.www.app.model.OrganDetail;
import com.dalrofen.www.app.model.OrganList;
import com.dalrofen.www.app.model.UploadResult;
import com.dalrofen.www.app.text.Action;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业ViewModel：列表、详情、新增/修改、营业执照上传与识别、切换企业。
 */
public class OrganViewModel extends BaseViewModel {
  /**
   * The switch screen's list adapter, set once the organs have loaded.
   */
  private ObservableField<BaseBindingAdapter> adapter = new ObservableField<>();

  public OrganViewModel(Application application) {
    super(application);
  }

  public ObservableField<BaseBindingAdapter> getAdapter() {
    return adapter;
  }

  /**
   * onUploaded runs after the screen has seen the upload result, and only on success.
   */
  public void uploadFiles(List<File> files, final Action onUploaded) {
    // All files go in one request, and onUploaded receives no data from the response.
    upload("json/front/pub/file/upload", files, UploadResult.class, new ResponseHandler(liveData) {
      @Override
      public void onSuccess(BaseResponse response) {
        onUploaded.run();
      }
    });
  }

  /**
   * 识别营业执照。
   *
   * @param id  企业编号，新增时为 0。
   * @param url 已上传的营业执照地址。
   */
  public void recognizeLicence(long id, String url) {
    Map<String, String> params = new HashMap<>();
    // The id is sent as text, so a new organ sends "0".
    params.put("organId", String.valueOf(id));
    params.put("businessLicenceUrl", url);
    requestWithParams("json/front/businessOCR/auth", params, LicenceOcrResult.class, new ResponseHandler(liveData));
  }

  /**
   * An organ with an id is modified, one without is added.
   */
  public void submitOrgan(OrganDetail organDetail) {
    // The endpoint is chosen by id: 0 posts to add, while 42 posts to modify.
    String url = organDetail.getId() > 0 ? "json/front/user/modify/organ/auth" : "json/front/user/add/organ/auth";
    // The form's fields come from OrganDetail.getParams() rather than being built here.
    requestWithParams(url, organDetail.getParams(), OrganDetail.class, new ResponseHandler(liveData));
  }

  public void getOrganDetail(long id) {
    Map<String, String> params = new HashMap<>();
    params.put("organId", String.valueOf(id));
    requestWithParams("json/front/user/detail/organ/auth", params, OrganDetail.class, new ResponseHandler(liveData));
  }

  public void loadOrgans() {
    request("json/front/user/all/organ/list/auth", OrganList.class, new ResponseHandler(liveData));
  }

  /**
   * Loads the organs into a picker with organId selected.
   */
  public void checkOrgan(final long organId, final OrganSelectAdapter.OnOrganSelectListener listener) {
    request("json/front/user/all/organ/list/auth", OrganList.class, new ResponseHandler(liveData) {
      @Override
      public void onSuccess(BaseResponse response) {
        // The response itself is cast to OrganList. Its data goes to the adapter together with the
        // preselected organId and the listener, and setting the field replaces any earlier
        // adapter.
        adapter.set(new OrganSelectAdapter(getApplication(), ((OrganList) response).getData(), organId, listener));
      }
    });
  }

  public void changeOrgan(long organId) {
    Map<String, String> params = new HashMap<>();
    params.put("organId", String.valueOf(organId));
    // Only the organId is sent, and the result goes to a plain ResponseHandler on liveData like
    // the other calls.
    requestWithParams("json/front/center/organ/change/auth", params, BaseResponse.class, new ResponseHandler(liveData));
  }
}
