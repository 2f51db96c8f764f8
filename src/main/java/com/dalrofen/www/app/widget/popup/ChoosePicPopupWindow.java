/*
 * Popup offering camera or album: each entry dismisses the popup, then reports the choice to the
 * caller's OnChooseItemListener, true for the camera entry and false for the album entry.
 */
package com.dalrofen.www.app.widget.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import androidx.databinding.DataBindingUtil;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.binding.ChoosePicBinding;

public class ChoosePicPopupWindow extends BasePopupWindow {

    private ChoosePicBinding binding;

    public ChoosePicPopupWindow(Activity context, OnChooseItemListener listener) {
        super(context);
        initView(listener);
    }

    private void initView(final OnChooseItemListener listener) {
        // Clicks are wired only when the layout is inflated and a listener was given; otherwise
        // both entries do nothing.
        if (binding != null && listener != null) {
            binding.tvTakePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal comes before the callback, so the popup is already closing when
                    // the listener runs.
                    dismiss();
                    listener.chooseItem(true);
                }
            });
            binding.tvAlbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.chooseItem(false);
                }
            });
        }
    }


    @Override
    protected View getClickToDismissView() {
        // viewOutside is the view given for click-to-dismiss; layoutContent is the view returned
        // for animation.
        return binding.viewOutside;
    }

    @Override
    public View getPopupView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.pop_choose_pic, null, false);
        return binding.getRoot();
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

    public interface OnChooseItemListener {
        void chooseItem(boolean fromCamera);
    }


}
