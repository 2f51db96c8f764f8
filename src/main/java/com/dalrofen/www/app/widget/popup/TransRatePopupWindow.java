/*
 * Shows a breakdown of a transfer: amount, charge, percent rate and per-mille rate, passed in as
 * ready-made strings. initView attaches a unit to each and wires the close view; it needs
 * getPopupView to have filled binding first, and the other overrides return views from it with no
 * animations.
 */
package com.dalrofen.www.app.widget.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import androidx.databinding.DataBindingUtil;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.binding.PopTransRateBinding;

public class TransRatePopupWindow extends BasePopupWindow {

    private PopTransRateBinding binding;

    public TransRatePopupWindow(Activity context, String transAmount,
            String charge, String transRate, String transRate1000) {
        super(context);
        initView(transAmount, charge, transRate, transRate1000);
    }

    private void initView(String transAmount, String charge,
                          String transRate, String transRate1000) {
        if (binding != null){
            binding.closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // Values are only suffixed, never parsed or formatted: an amount of "12.5" shows as
            // 12.5万元, and a null argument shows as null followed by the unit.
            binding.amountText.setText(transAmount + "万元");
            binding.principalText.setText(charge + "元");
            binding.rateText.setText(transRate + "%");
            binding.permilleText.setText(transRate1000 + "‰");
        }
    }

    @Override
    public View getPopupView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.pop_trans_rate,
                null, false);
        return binding.getRoot();
    }

    @Override
    public View getAnimaView() {
        // contentView is the view handed back for animation, not the root.
        return binding.contentView;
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
