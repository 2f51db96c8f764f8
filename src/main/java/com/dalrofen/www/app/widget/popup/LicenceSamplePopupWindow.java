/*
 * Shows a sample-licence card popup built from the pop_licence_sample layout: getPopupView
 * inflates the binding, the constructor then wires the image click to dismiss, and the other
 * overrides hand the base class views taken from that binding, with no animations.
 */
package com.dalrofen.www.app.widget.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import androidx.databinding.DataBindingUtil;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.binding.CardBaseBinding;

public class LicenceSamplePopupWindow extends BasePopupWindow {

    private CardBaseBinding binding;

    public LicenceSamplePopupWindow(Activity context) {
        super(context,true);
        initView();
    }

    private void initView(){
        // binding is assigned only in getPopupView, so this guard skips the listener unless that
        // inflation has already happened.
        if (binding != null){
            binding.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

    @Override
    public View getPopupView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext),R.layout.pop_licence_sample,
                null,false);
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
