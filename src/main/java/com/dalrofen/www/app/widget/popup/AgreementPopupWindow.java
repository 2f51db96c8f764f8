/*
 * Shows the first-start agreement popup. It is built with tapping and the back key both unable to
 * close it, and it has no show or exit animation. The text comes from the AppInit stored in
 * preferences. The two buttons get their click listeners from the caller and do not close the
 * popup themselves.
 */
package com.dalrofen.www.app.widget.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import androidx.databinding.DataBindingUtil;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.binding.PopAgreementBinding;
import com.dalrofen.www.app.model.AppInit;
import com.dalrofen.www.app.util.AppHelper;
import com.dalrofen.www.app.util.PreferenceUtils;

/**
 * The agreement shown on first start: the agreements of the stored AppInit as links, with
 * "disagree" and "agree". Neither a tap outside nor the back key closes it.
 */
public class AgreementPopupWindow extends BasePopupWindow {

    /**
     * Assigned in getPopupView during the super constructor. It has no initializer, so Java does
     * not reset it afterwards, and adding "= null" here would wipe it.
     */
    private PopAgreementBinding binding;

    public AgreementPopupWindow(Activity context) {
        // Not touchable and not cancelable: only the caller's button handlers can close this
        // popup.
        super(context, false, false);
        initView();
    }

    private void initView() {
        AppInit appInit = PreferenceUtils.getAppInit(mContext);
        // Without a stored AppInit, the content text stays as the layout defines it.
        if (appInit != null) {
            AppHelper.setAgreementText(mContext, binding.contentText, appInit.getAgreementList(),
                    "感谢您使用本应用！在使用前，请您仔细阅读", "，了解我们如何收集、使用和保护您的个人信息。点击“同意”即表示您已阅读并同意上述协议。");
        }
    }

    public void setCancelListener(View.OnClickListener listener) {
        // The listener replaces any earlier one; it must call dismiss itself if the popup should
        // close.
        binding.cancelButton.setOnClickListener(listener);
    }

    public void setAgreeListener(View.OnClickListener listener) {
        binding.agreeButton.setOnClickListener(listener);
    }

    @Override
    public View getPopupView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.pop_agreement, null, false);
        return binding.getRoot();
    }

    @Override
    protected View getClickToDismissView() {
        // No view closes the popup on tap.
        return null;
    }

    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    @Override
    public View getAnimaView() {
        return binding.layoutContent;
    }
}
