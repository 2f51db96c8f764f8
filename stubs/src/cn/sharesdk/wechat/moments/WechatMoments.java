/* Stand-in for ShareSDK's WeChat Moments platform (ShareSDK is not served by any registry): its name. */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
