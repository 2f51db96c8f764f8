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

import com.dalrofen.www.app.binding.BaseFormBinding;
import com.dalrofen.www.app.util.StringUtils;

/**
 * Message dialog with one or two buttons and an optional nickname input.
 */
public class DialogPopupWindow extends BasePopupWindow {

    private BaseFormBinding binding;
    private String content, leftBtn, rightBtn;
    private boolean isCancelShow;
    public static final String BTN_CANCEL = "取消", BTN_KNOWN = "我知道了", BTN_OK = "确定";

    /**
     * Defaults: cancel and OK labels, touchable and cancelable.
     */
    public DialogPopupWindow(Activity context, String content) {
        this(context, content, BTN_CANCEL, BTN_OK);
    }

    public DialogPopupWindow(Activity context, String content, String leftBtn, String rightBtn) {
        this(context, content, leftBtn, rightBtn, true);
    }

    public DialogPopupWindow(Activity context, String content, String leftBtn, String rightBtn, boolean isTouchable) {
        this(context, content, leftBtn, rightBtn, isTouchable, true);
    }

    public DialogPopupWindow(Activity context, String content, String leftBtn, String rightBtn, boolean isTouchable, boolean isCancelable) {
        super(context, isTouchable, isCancelable, true);
        this.content = content;
        this.leftBtn = leftBtn;
        this.rightBtn = rightBtn;
        // A null or empty leftBtn hides the left button, leaving a single-button dialog.
        this.isCancelShow = StringUtils.isNotEmpty((CharSequence) leftBtn);
        initView();
    }


    private void initView() {
        if (binding != null) {
            // Lets long content scroll inside the text view.
            binding.tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            binding.tvContent.setText(content);
            binding.btnLeft.setText(leftBtn);
            binding.btnRight.setText(rightBtn);
            // By default both buttons only dismiss. setOkListener and setCancelListener replace
            // this, so a replacement must dismiss the dialog itself if that is wanted.
            View.OnClickListener okListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            };
            binding.btnRight.setOnClickListener(okListener);
            binding.btnLeft.setOnClickListener(okListener);
            binding.btnLeft.setVisibility(isCancelShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitle(String title) {
        binding.tvTitle.setText(title);
    }

    public String getNickInput() {
        return binding.etNick.getText().toString();
    }

    /**
     * Swaps the message for the nickname field. Each call adds another watcher.
     */
    public void showNickInput(String nickName) {
        binding.tvContent.setVisibility(View.GONE);
        if (nickName != null) binding.etNick.setText(nickName);
        binding.etNick.setVisibility(View.VISIBLE);
        binding.etNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE keeps the hint's space, so the layout does not shift while typing.
                binding.tvNickHint.setVisibility(s.length() > 0 ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setTitleSize(float size) {
        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setContentSize(float size) {
        binding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }


    @Override
    protected View getClickToDismissView() {
        return binding.viewOutside;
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

        return binding.layoutContent;
    }

    @Override
    public View getPopupView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), 2131492979, null, false);
        return binding.getRoot();
    }

    /**
     * Replaces the default dismiss on the right button.
     */
    public void setOkListener(View.OnClickListener listener) {
        binding.btnRight.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        binding.btnLeft.setOnClickListener(listener);
    }
}
