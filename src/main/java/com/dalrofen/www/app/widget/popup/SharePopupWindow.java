/*
 * Offers up to three share targets in a slide-in list and shares the chosen one. Three parallel
 * arrays describe the targets by position (icon, label, platform key); bindEvent builds an
 * AppShare for each non-null model in the wrapper, feeds them to the list adapter, and a tap
 * passes the choice to ShareUtils and closes the popup. Show and exit use mirrored translate
 * animations.
 */
package com.dalrofen.www.app.widget.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import androidx.databinding.DataBindingUtil;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.adapter.ShareAdapter;
import com.dalrofen.www.app.binding.RecyclerBinding;
import com.dalrofen.www.app.model.AppShare;
import com.dalrofen.www.app.model.ShareModelWrapper;
import com.dalrofen.www.app.util.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class SharePopupWindow extends BasePopupWindow {

    /**
     * String codes a caller can pass as shareType; bindEvent copies it onto every AppShare
     * unchanged.
     */
    public static final String SHARE_TYPE_INVITE = "1";
    public static final String SHARE_TYPE_NEWS = "2";
    /**
     * images, names and platforms are read with the same index, so they must keep the same length
     * and order.
     */
    private int[] images = new int[]{R.drawable.ic_share_wechat, R.drawable.ic_share_friend,
            R.drawable.ic_share_qq};
    private String[] names = new String[]{"微信好友", "微信朋友圈", "QQ好友"};
    private String[] platforms = new String[]{"Wechat", "WechatMoments", "QQ"};
    private RecyclerBinding binding;
    /**
     * Filled once in bindEvent and handed to the adapter; its order follows the checks below.
     */
    private List<AppShare> apps = new ArrayList<>();

    public SharePopupWindow(Activity context, ShareModelWrapper shareModelWrapper, String shareType) {
        super(context);
        bindEvent(shareModelWrapper, shareType);
    }

    private void bindEvent(ShareModelWrapper shareModelWrapper, String shareType){
        if (binding != null && shareModelWrapper != null){
            // Each model present adds one entry, so a wrapper with only the second and third
            // models yields two items: moments at position 0, QQ at position 1.
            if (shareModelWrapper.getS1() != null){ //如果微信分享到好友存在
                apps.add(getAppShare(0, //添加微信分享到好友信息
                        shareModelWrapper.getS1(), shareType));
            }
            if (shareModelWrapper.getS2() != null){ //如果微信分享到朋友圈存在
                apps.add(getAppShare(1, //添加微信分享到朋友圈信息
                        shareModelWrapper.getS2(), shareType));
            }
            if (shareModelWrapper.getS3() != null){ //如果QQ分享到好友存在
                apps.add(getAppShare(2, //添加QQ分享到好友信息
                        shareModelWrapper.getS3(), shareType));
            }
            binding.recyclerView.//设置适配器，用于选择分享平台列表
                    setAdapter(new ShareAdapter(mContext, apps,
                    new ShareAdapter.OnShareClickListener() {
                        @Override
                        public void onClick(AppShare appShare) {
                            ShareUtils.share(mContext, appShare); //点击分享到哪一个平台
                            dismiss();
                        }
            }));
            binding.emptyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { //点击时
                    dismiss(); //取消弹出框并退出动画
                }
            });
        }
    }

    private AppShare getAppShare(int index, ShareModelWrapper.ShareModel shareModel,
                                 String shareType){
        // Guards against indexes past the arrays; the calls above use only 0 to 2, so with three
        // entries this never returns null.
        if (index >= images.length) return null;
        AppShare appShare = new AppShare();
        appShare.setResId(images[index]);
        appShare.setName(names[index]);
        appShare.setPlatform(platforms[index]);
        appShare.setShareType(shareType);
        appShare.setShareModel(shareModel);
        return appShare;
    }

    @Override
    public View getPopupView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.pop_share, null, false);
        return binding.getRoot();
    }

    @Override
    public View getAnimaView() {
        return binding.container;
    }

    @Override
    public Animation getExitAnimation() {
        // Exit runs 0 to 1000 and show runs 1000 to 0 with the same 250 value, so one reverses the
        // other.
        return getTranslateAnimation(0, 1000, 250);
    }

    @Override
    protected Animation getShowAnimation() {
        return getTranslateAnimation(1000, 0, 250);
    }

    @Override
    protected View getClickToDismissView() {
        return binding.outsideView;
    }
}
