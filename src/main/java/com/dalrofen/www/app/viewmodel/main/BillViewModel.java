/*
 * Loads bill draft data: a searchable list, one bill's detail and its images. List results go to
 * the shared liveData and image results open a photo screen. The detail also goes to two
 * ObservableFields for data binding. listRequest is a SearchParams the caller gets through
 * getListRequest and fills in, and loadBillList sends its current map on every call.
 */
package com.dalrofen.www.app.viewmodel.main;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalrofen.www.app.base.BaseViewModel;
import com.dalrofen.www.app.http.request.SearchParams;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.model.BillDetailModel;
import com.dalrofen.www.app.model.BillDetailWrapper;
import com.dalrofen.www.app.model.BillFragmentData;
import com.dalrofen.www.app.model.BillListModel;
import com.dalrofen.www.app.model.DraftImage;
import com.dalrofen.www.app.http.ResponseHandler;
import com.dalrofen.www.app.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class BillViewModel extends BaseViewModel {
  private ObservableField<BillDetailModel> billDetail = new ObservableField<>();
  private ObservableField<BillListModel> billItem = new ObservableField<>();

  private SearchParams listRequest = new SearchParams();


  public BillViewModel(Application application) {
    super(application);
  }

  public void loadDraftImages(String draftId) {
    Map<String, String> params = new HashMap<>();
    params.put("draftId", draftId);
    // Navigation happens only for a DraftImage whose draftImg is present, passing its face and
    // back photo URL lists to the photo route; otherwise there is no navigation.
    requestWithParams("json/front/draft/img/auth", params, DraftImage.class, new ResponseHandler(liveData) {
      @Override
      public void onSuccess(BaseResponse response) {
        if (response instanceof DraftImage) {
          DraftImage imageWrapper = (DraftImage) response;
          if (imageWrapper.getDraftImg() != null) {
            ARouter.getInstance().build("/activity/photo/bill")
              .withStringArrayList("faceList", imageWrapper.getDraftImg().getPhotoFaceUrls())
              .withStringArrayList("backList", imageWrapper.getDraftImg().getPhotoBackUrls())
              .navigation();
          }
        }
      }
    });
  }

  public ObservableField<BillDetailModel> getBillDetail() {
    return billDetail;
  }

  public ObservableField<BillListModel> getBillItem() {
    return billItem;
  }

  /**
   * Returned as the live object, so changes the caller makes are sent on the next loadBillList.
   */
  public SearchParams getListRequest() {
    return listRequest;
  }

  public void loadBillList() {
    requestWithParams("json/front/draft/list", listRequest != null ? listRequest.toMap() : null, BillFragmentData.class, new ResponseHandler(liveData));

  }

  public void loadBillDetail(String eqOrderId) {
    Map<String, String> params = new HashMap<>();
    params.put("eqOrderId", eqOrderId);
    requestWithParams("json/front/draft/detail/auth", params, BillDetailWrapper.class, new ResponseHandler(liveData) {
      @Override
      public void onSuccess(BaseResponse response) {
        // The base success handling runs before the fields are updated.
        super.onSuccess(response);
        if (response instanceof BillDetailWrapper) {
          BillDetailModel detail = ((BillDetailWrapper) response).getDraftDetail();
          billDetail.set(detail);

          // billItem takes the first entry of the order detail list only when the list has
          // entries; otherwise it keeps its previous value.
          if (StringUtils.isNotEmpty(detail.getEqOrderDetail())) {
            billItem.set(detail.getEqOrderDetail().get(0));
          }
        }
      }
    });
  }
}
