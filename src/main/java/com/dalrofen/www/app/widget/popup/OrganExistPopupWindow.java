/*
 * Shows an info panel with two caller-supplied strings and a confirm button that closes it. The
 * constructor runs initView after the base setup, which needs getPopupView to have filled binding;
 * the other overrides hand back views from that binding and no animations.
 */
package com.dalrofen.www.app.widget.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import androidx.databinding.DataBindingUtil;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.binding.InfoPanelBinding;

public class OrganExistPopupWindow extends BasePopupWindow {

    private InfoPanelBinding binding;

    public OrganExistPopupWindow(Activity context, String value, String subtitle) {
        super(context);
        initView(value, subtitle);
    }

    private void initView(String value, String subtitle){
        if (binding != null){
            binding.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { //当视图被点击
                    dismiss(); //取消弹出框并退出动画
                }
            });
            // The two strings go to setText unchanged, with no formatting or null check here.
            binding.valueText.setText(value);
            binding.subtitleText.setText(subtitle);
        }
    }

    @Override
    public View getPopupView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.pop_organ_exist,
                null, false);
        return binding.getRoot();
    }

    @Override
    public View getAnimaView() {
        // contentLayout, not the root view, is the view returned for animation.
        return binding.contentLayout;
    }

    @Override
    public Animation getExitAnimation() {
        return null;
    }

    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    @Override
    protected View getClickToDismissView() {
        return binding.outsideView;
    }
}
