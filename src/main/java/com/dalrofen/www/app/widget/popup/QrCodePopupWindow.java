/*
 * Pops up a QR code image fetched from a URL, with a close icon. After getPopupView inflates
 * pop_qrcode, initView starts an image load into the binding and wires the close click; the other
 * overrides return views from that binding and no animations.
 */
package com.dalrofen.www.app.widget.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.binding.QrCodeBinding;

public class QrCodePopupWindow extends BasePopupWindow {

    private QrCodeBinding binding;

    public QrCodePopupWindow(final Activity activity, String imageUrl) {
        super(activity,true);
        initView(imageUrl);
    }

    private void initView(String imageUrl){
        if (binding != null){
            // Glide loads the URL asynchronously, so the image can appear after the popup itself
            // is already showing.
            Glide.with(mContext).load(imageUrl) //加载:二维码Url
                    .into(binding.qrCodeImage); //把图片加载到图标层
            binding.closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    @Override
    public View getPopupView() {
        // Inflation must come before initView, which reads binding.
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.pop_qrcode, null, false);
        return binding.getRoot();
    }

    @Override
    public View getAnimaView() {
        return binding.container;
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
