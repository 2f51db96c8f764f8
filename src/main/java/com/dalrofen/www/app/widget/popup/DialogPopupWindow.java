/*
 * Generic confirm dialog with a title, a scrollable message, an optional left button, a right
 * button and an optional text-input mode. By default both buttons only dismiss. setOkListener and
 * setCancelListener replace those listeners, because a View holds a single click listener, so a
 * caller's listener must dismiss the popup itself if it should close. Only initView checks binding
 * for null; the public setters and getNickInput assume the layout is inflated.
 */
package com.dalrofen.www.app.widget.popup;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import androidx.databinding.DataBindingUtil;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.binding.BaseFormBinding;
import com.dalrofen.www.app.util.StringUtils;

public class DialogPopupWindow extends BasePopupWindow {

    private BaseFormBinding binding;
    private String content, leftBtn, rightBtn;
    private boolean isCancelShow;
    /**
     * Default captions; the two-argument constructor uses BTN_CANCEL for the left button and
     * BTN_OK for the right.
     */
    public static final String BTN_CANCEL = "取消", BTN_KNOWN = "我知道了", BTN_OK = "确定";

    public DialogPopupWindow(Activity context, String content) {
        this(context, content, BTN_CANCEL, BTN_OK);
    }

    public DialogPopupWindow(Activity context, String content, String leftBtn, String rightBtn) {
        this(context, content, leftBtn, rightBtn, true);
    }

    public DialogPopupWindow(Activity context, String content, String leftBtn, String rightBtn, boolean isTouchable) {
        // Each shorter constructor fills one default, ending with isTouchable and isCancelable
        // both true.
        this(context, content, leftBtn, rightBtn, isTouchable, true);
    }

    public DialogPopupWindow(Activity context, String content, String leftBtn, String rightBtn, boolean isTouchable, boolean isCancelable) {
        super(context, isTouchable, isCancelable, true);
        this.content = content;
        this.leftBtn = leftBtn;
        this.rightBtn = rightBtn;
        // A null or empty left caption hides the left button.
        this.isCancelShow = StringUtils.isNotEmpty(leftBtn);
        initView();
    }


    private void initView() {
        if (binding != null) {
            // Lets long content scroll inside the text view.
            binding.labelAddress.setMovementMethod(ScrollingMovementMethod.getInstance());
            binding.labelAddress.setText(content);
            binding.labelName.setText(leftBtn);
            binding.labelPhone.setText(rightBtn);
            View.OnClickListener dismissListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            };
            // labelPhone is the right (OK) button and labelName the left (cancel) button.
            binding.labelPhone.setOnClickListener(dismissListener);
            binding.labelName.setOnClickListener(dismissListener);
            binding.labelName.setVisibility(isCancelShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitle(String title) {
        binding.labelStatus.setText(title);
    }

    public String getNickInput() {
        return binding.inputField.getText().toString();
    }

    public void showNickInput(String nickName) {
        // Switches to input mode: the content text is hidden, and the field is shown and
        // pre-filled unless nickName is null.
        binding.labelAddress.setVisibility(View.GONE);
        if (nickName != null) binding.inputField.setText(nickName);
        binding.inputField.setVisibility(View.VISIBLE);
        binding.inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // labelRemark shows only while the field is empty. The watcher is added after the
                // pre-fill, so labelRemark keeps its layout visibility until the first edit.
                binding.labelRemark.setVisibility(s.length() > 0 ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setTitleSize(float size) {
        // Sizes are in sp.
        binding.labelStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setContentSize(float size) {
        binding.labelAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }


    @Override
    protected View getClickToDismissView() {
        // dividerView is the view given for click-to-dismiss.
        return binding.dividerView;
    }


    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    @Override
    public Animation getExitAnimation() {
        return null;
    }

    @Override
    public View getAnimaView() {

        return binding.infoLayout;
    }

    @Override
    public View getPopupView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.pop_dialog, null, false);
        return binding.getRoot();
    }

    public void setOkListener(View.OnClickListener listener) {
        binding.labelPhone.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        binding.labelName.setOnClickListener(listener);
    }
}
