/*
 * Requests the paged message and notice lists, marks all messages read and loads a single message
 * or notice detail. Each call goes through the BaseViewModel request helpers with a
 * ResponseHandler built on the shared liveData. Only the message detail is also copied into the
 * message field for binding; noticeField is never set within this class.
 */
package com.dalrofen.www.app.viewmodel.message;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.dalrofen.www.app.base.BaseViewModel;
import com.dalrofen.www.app.http.ResponseHandler;
import com.dalrofen.www.app.http.request.PagingParams;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.model.MessageDetail;
import com.dalrofen.www.app.model.MessagePage;
import com.dalrofen.www.app.model.Notice;
import com.dalrofen.www.app.model.NoticePage;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息与公告ViewModel。
 */
public class MessageViewModel extends BaseViewModel {
  /**
   * Filled only from a message detail response that carries data.
   */
  private ObservableField<MessagePage.Message> message = new ObservableField<>();
  private ObservableField<Notice> noticeField = new ObservableField<>();

  public MessageViewModel(Application application) {
    super(application);
  }

  public ObservableField<MessagePage.Message> getMessage() {
    return message;
  }

  public ObservableField<Notice> getNoticeField() {
    return noticeField;
  }

  /**
   * The request path is the params' key. Position 0 is the message list, whose data is a
   * MessagePage; every other position is the notice list, parsed as a NoticePage.
   */
  public void requestPage(int position, PagingParams params, ResponseHandler handler) {
    // The handler is passed on unchanged, so the caller decides what is done with each page.
    requestWithParams(params.getKey(), params.getParams(), position == 0 ? MessagePage.class : NoticePage.class, handler);
  }

  public void markAllRead() {
    // Sends no parameters, and the result is parsed as a bare BaseResponse with no data type.
    request("json/front/center/user/message/alltoread/auth", BaseResponse.class, new ResponseHandler(liveData));
  }

  public void loadMessageDetail(String id) {
    Map<String, String> params = new HashMap<>();
    params.put("id", id);
    requestWithParams("json/front/center/user/message/detail/auth", params, MessageDetail.class, new ResponseHandler<MessageDetail>(liveData) {
      @Override
      public void onSuccess(BaseResponse<MessageDetail> response) {
        // A response without data leaves the previously shown message in place.
        if (response.getData() != null) {
          message.set(response.getData().getMessageDetail());
        }
      }
    });
  }

  /**
   * The notice itself is set by the screen from the response.
   */
  public void loadNoticeDetail(String id) {
    Map<String, String> params = new HashMap<>();
    params.put("id", id);
    requestWithParams("json/front/notice/detail", params, Notice.class, new ResponseHandler(liveData));
  }
}
