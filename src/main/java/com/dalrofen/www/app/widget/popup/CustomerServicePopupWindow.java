/*
 * Customer service action sheet with message, QQ and phone entries plus cancel. The type chosen at
 * construction relabels the phone and message entries for bill details. It also changes where the
 * message entry leads: the suggestion page through ARouter for TYPE_BILL_DETAIL, and a WeChat
 * dialog otherwise. The action entries close with dismissWithOutAnima before navigating, while
 * cancel uses the animated dismiss.
 */
package com.dalrofen.www.app.widget.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.binding.CustomerServiceBinding;
import com.dalrofen.www.app.util.PageNavigator;

public class CustomerServicePopupWindow extends BasePopupWindow {
    private CustomerServiceBinding binding;
    /**
     * Any type other than TYPE_BILL_DETAIL behaves like TYPE_COMMON.
     */
    public static final int TYPE_COMMON = 1, TYPE_BILL_DETAIL = 2;

    public CustomerServicePopupWindow(Activity context) {
        // Defaults to TYPE_COMMON.
        this(context, TYPE_COMMON);
    }

    public CustomerServicePopupWindow(Activity context, int type) {
        super(context, true, false);
        bindEvent(type);
    }

    private void bindEvent(final int type) {
        // Nothing is wired if the layout was not inflated.
        if (binding != null) {
            if (type == TYPE_BILL_DETAIL) {
                binding.tvPhoneLabel.setText("客服电话");
                binding.tvMessageLabel.setText("我要留言");
            }
            binding.layoutMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes without the exit animation before leaving for another page or app.
                    dismissWithOutAnima();
                    if (type == TYPE_BILL_DETAIL) {
                        ARouter.getInstance().build("/activity/more/suggest").navigation();
                    } else {
                        PageNavigator.showWeChatDialog(mContext);
                    }

                }
            });

            binding.layoutQq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissWithOutAnima();
                    PageNavigator.openQq(mContext);
                }
            });

            binding.layoutPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissWithOutAnima();
                    PageNavigator.dialServicePhone(mContext);
                }
            });


            binding.layoutCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }


    @Override
    protected View getClickToDismissView() {
        return binding.viewOutside;
    }

    @Override
    public View getPopupView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.pop_customer_service, null, false);
        return binding.getRoot();
    }


    @Override
    protected Animation getShowAnimation() {
        // Show and exit use mirrored arguments, (1000, 0) in and (0, 1000) out, applied to
        // layoutContent as returned by getAnimaView.
        return getTranslateAnimation(1000, 0, 250);
    }

    @Override
    public Animation getExitAnimation() {
        return getTranslateAnimation(0, 1000, 250);
    }

    @Override
    public View getAnimaView() {
        return binding.layoutContent;
    }


}
