/*
 * Collects a feedback message and contact details and submits them through SuggestViewModel. The
 * two text watchers keep submitButton enabled only while both fields have text, and the content
 * watcher also updates the view model's wordCount; initView leaves the button disabled at start.
 * clickSubmit shows loading only when viewModel.submit() returns true, and a successful answer for
 * the save path shows a toast and closes the screen.
 */
package com.dalrofen.www.app.ui.more;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.base.BaseActivity;
import com.dalrofen.www.app.binding.ActivitySuggestBinding;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.text.SimpleTextWatcher;
import com.dalrofen.www.app.util.KeyboardUtil;
import com.dalrofen.www.app.util.StringUtils;
import com.dalrofen.www.app.util.ToastUtils;
import com.dalrofen.www.app.viewmodel.AppViewModelProvider;
import com.dalrofen.www.app.viewmodel.more.SuggestViewModel;
import com.dalrofen.www.app.widget.popup.CustomerServicePopupWindow;

@Route(path = "/activity/more/suggest")
public class SuggestActivity extends BaseActivity<ActivitySuggestBinding> {

    SuggestViewModel viewModel;

    public void clickSubmit(View v) {
        // When submit() returns false nothing visible happens here.
        if (viewModel.submit()) {
            showLoading();
        }
    }

    public void clickSuggest(View v) {
        // Focus is requested before the keyboard is shown so typed input goes to contentInput.
        binding.contentInput.requestFocus();
        KeyboardUtil.showSoftInput(this);
    }

    @Override
    protected void initView() {
        binding.topBar.titleText.setText("我要留言");
        binding.topBar.rightText.setText("联系客服");
        binding.topBar.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomerServicePopupWindow(SuggestActivity.this).showPopupWindow();
            }
        });
        binding.contentInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is the current length over 500, e.g. 12 characters gives "12/500";
                // the length is only displayed, not limited here.
                viewModel.wordCount.set(s.length() + "/500");
                // Each watcher checks its own new text plus the other field's current text, so the
                // button tracks both fields whichever one changes.
                binding.submitButton.setEnabled(s.length() > 0
                        && StringUtils.isNotEmpty(binding.contactInput.getText().toString()));
            }
        });
        binding.contactInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.submitButton.setEnabled(s.length() > 0
                        && StringUtils.isNotEmpty(binding.contentInput.getText().toString()));
            }
        });
        // 删除键清空带 * 的预填内容
        binding.contactInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // KEYCODE_DEL arrives for both key-down and key-up; once the first clears the
                // field the second finds no "*" and does nothing. Returning false lets the delete
                // proceed normally.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (binding.contactInput.getTextEx().contains("*")) {
                        binding.contactInput.setText("");
                    }
                }
                return false;
            }
        });
        // Starts disabled because the watchers react only to later edits.
        binding.submitButton.setEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = AppViewModelProvider.of(this).get(SuggestViewModel.class);
        subscribeToModel(viewModel);
        binding.setViewModel(viewModel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggest;
    }

    @Override
    protected void onLiveObservableDataChanged(BaseResponse baseResponse) {
        super.onLiveObservableDataChanged(baseResponse);
        // Only a successful answer for the save path closes the screen; a failure keeps the form
        // and its text.
        if (baseResponse.isSuccess() && baseResponse.getRequestPath().equals("json/front/viewfeedback/save")) {
            ToastUtils.show("留言提交成功");
            finish();
        }
    }

}
