/*
 * Shows the user's invite data and offers copy, QR-code and share actions. onCreate binds the view
 * model to the layout and starts loadInvite. The copy and QR handlers read the loaded invite from
 * viewModel.getInvite() and do nothing until it is present. Sharing is a round trip: clickShare
 * shows loading and requests share content, and the successful answer for the share-content path
 * opens the share popup.
 */
package com.dalrofen.www.app.ui.more;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.base.BaseActivity;
import com.dalrofen.www.app.binding.BaseInviteBinding;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.model.ShareModelWrapper;
import com.dalrofen.www.app.util.ClickUtil;
import com.dalrofen.www.app.util.StringUtils;
import com.dalrofen.www.app.util.ToastUtils;
import com.dalrofen.www.app.viewmodel.AppViewModelProvider;
import com.dalrofen.www.app.viewmodel.more.InviteViewModel;
import com.dalrofen.www.app.widget.popup.QrCodePopupWindow;
import com.dalrofen.www.app.widget.popup.SharePopupWindow;

@Route(path = "/activity/more/invite")
public class InviteActivity extends BaseActivity<BaseInviteBinding> {

    InviteViewModel viewModel;

    @Override
    protected void initView() {
        super.initView();
        binding.topBar.titleText.setText("邀请管理");
        binding.topBar.divider.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = AppViewModelProvider.of(this).get(InviteViewModel.class);
        subscribeToModel(viewModel);
        // Gives the layout access to the view model's observable fields.
        binding.setViewModel(viewModel);
        binding.statusView.showLoading();
        viewModel.loadInvite();
    }

    @Override
    protected void onLiveObservableDataChanged(BaseResponse baseResponse) {
        super.onLiveObservableDataChanged(baseResponse);
        if (baseResponse.isSuccess() && baseResponse.getRequestPath().equals("json/front/share/content")) {
            // The "1" passed here matches the value clickShare passes to loadShare.
            new SharePopupWindow(this, (ShareModelWrapper) baseResponse.getData(), "1").showPopupWindow();
        }
    }


    public void clickCopy(View v) {
        // Without a loaded invite (none yet, or an answer without data) there is nothing to copy.
        if (!ClickUtil.isFastClick() && viewModel.getInvite().get() != null) {
            StringUtils.copyToClipboard(viewModel.getInvite().get().getChannelParams());
            ToastUtils.show("邀请码复制成功");
        }
    }

    public void clickFaceToFace(View v) {
        if (!ClickUtil.isFastClick()) {
            // Both a loaded invite and a non-empty QR-code URL are required; otherwise the tap is
            // ignored with no message.
            if (viewModel.getInvite().get() != null
                    && StringUtils.isNotEmpty(viewModel.getInvite().get().getDownQRCodeUrl())) {
                new QrCodePopupWindow(this,
                        viewModel.getInvite().get().getDownQRCodeUrl()).showPopupWindow();
            }
        }
    }

    public void clickShare(View v) {
        if (!ClickUtil.isFastClick()) {
            // Loading is shown before the request, and the share popup opens only from
            // onLiveObservableDataChanged.
            showLoading();
            viewModel.loadShare("1");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

}
