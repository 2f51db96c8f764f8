/*
 * Opens the share sheet for a share description when it is complete and its type is "1" or "2";
 * otherwise nothing is shown. The sheet is set up for the target platform and then shown on the
 * given activity.
 */
package com.dalrofen.www.app.util;

import android.app.Activity;
import android.graphics.BitmapFactory;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.model.AppShare;

public class ShareUtils {
    public static void share(Activity activity, AppShare appShare){
        if(appShare!=null && appShare.getShareModel()!=null
                && StringUtils.isNotEmpty(appShare.getShareType())
                && (appShare.getShareType().equals("1") || appShare.getShareType().equals("2"))){
            showShareSheet(activity, appShare, R.drawable.ic_share_default);
        }
    }

    private static void showShareSheet(Activity activity, AppShare appShare, int resId) {
        OnekeyShare onekeyShare = new OnekeyShare();
        onekeyShare.disableSSOWhenAuthorize();
        onekeyShare.setPlatform(appShare.getPlatform());
        onekeyShare.setTitle(appShare.getShareModel().getTitle());
        // The moments platform gets no body text; every other platform gets the content.
        if (!appShare.getPlatform().equals(WechatMoments.NAME)) {
            onekeyShare.setText(appShare.getShareModel().getContent());
        }
        if (StringUtils.isNotEmpty(appShare.getShareModel().getPicUrl())) {
            onekeyShare.setImageUrl(appShare.getShareModel().getPicUrl());
        } else {
            // Without a picture URL, the bundled default image is decoded from resources and
            // passed as bitmap data.
            onekeyShare.setImageData(BitmapFactory.decodeResource(activity.getResources(), resId));
        }
        // The QQ platform takes the link as its title URL; every other platform takes it as the
        // plain URL. getPlatform must be non-null here, since equals is called on it.
        if (appShare.getPlatform().equals(QQ.NAME)) {
            onekeyShare.setTitleUrl(appShare.getShareModel().getShareUrl());
        } else {
            onekeyShare.setUrl(appShare.getShareModel().getShareUrl());
        }
        onekeyShare.show(activity);
    }
}
