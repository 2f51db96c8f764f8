/*
 * Tells the user that further ticket buying and selling is done on the website, with the site
 * string highlighted in the accent colour. Tapping the title copies that string to the clipboard,
 * shows a toast and closes the popup; tapping the icon just closes it. Views come from the binding
 * set in getPopupView, and no animations are supplied.
 */
package com.dalrofen.www.app.widget.popup;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.binding.CardRowBinding;
import com.dalrofen.www.app.util.AppInfo;
import com.dalrofen.www.app.util.StringUtils;
import com.dalrofen.www.app.util.ToastUtils;

public class ToBeContinuePopupWindow extends BasePopupWindow {

    private CardRowBinding binding;

    public ToBeContinuePopupWindow(Activity context) {
        super(context,true);
        initView();
    }

    private void initView(){
        if (binding != null){
            String subtitle = "更多买票、卖票操作，请移步至官网（www.site.example）";
            SpannableString ss = new SpannableString(subtitle);
            String hpz = "www.site.example";
            // The site string must appear inside subtitle; for this text start is 17 and end is 33
            // (16 characters), and if the two literals drift apart indexOf gives -1 and setSpan
            // throws.
            int start = subtitle.indexOf(hpz);
            int end = start + hpz.length();
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the site string
            // out of the colour.
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppInfo.getContext(),
                    R.color.colorAccent)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.subtitleView.setText(ss); //设定文字说明
            binding.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            binding.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the same literal used in the subtitle, so both must change together.
                    StringUtils.copyToClipboard("www.site.example"); //实现粘贴板上复制
                    ToastUtils.show("官网地址复制成功"); //提示已执行复制操作
                    dismiss();
                }
            });
        }
    }

    @Override
    public View getPopupView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.pop_to_be_continue,
                null, false);
        return binding.getRoot();
    }

    @Override
    public View getAnimaView() {
        return binding.containerLayout;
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
