/*
 * Shows the customer-contact screen: initView only sets the title, and each click handler hands
 * straight off to PageNavigator to place a call, open an online chat or show a dialog, with no
 * fast-click guard.
 */
package com.dalrofen.www.app.ui.more;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.base.BaseActivity;
import com.dalrofen.www.app.binding.IncludeTopBarBinding;
import com.dalrofen.www.app.util.PageNavigator;

@Route(path = "/activity/more/contact")
public class ContactActivity extends BaseActivity<IncludeTopBarBinding> {

    @Override
    protected void initView() {
        binding.topBar.titleText.setText("联系客服");
    }

    public void clickDial(View v) {
        PageNavigator.dialServicePhone(this);
    }

    public void clickOnline(View v) {
        PageNavigator.openQq(this);
    }

    public void clickWechat(View v) {
        PageNavigator.showWeChatDialog(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

}
