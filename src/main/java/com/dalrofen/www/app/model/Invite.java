/*
 * Holds a login flag, a QR code URL string and a channel parameter string, each passed through
 * unchanged.
 */
package com.dalrofen.www.app.model;

public class Invite {
    private boolean isLogin;
    private String downQRCodeUrl;
    private String channelParams;

    public String getChannelParams() {
        return channelParams;
    }

    public String getDownQRCodeUrl() {
        return downQRCodeUrl;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setChannelParams(String channelParams) {
        this.channelParams = channelParams;
    }

    public void setDownQRCodeUrl(String downQRCodeUrl) {
        this.downQRCodeUrl = downQRCodeUrl;
    }

    /**
     * Named setLogin to pair with the boolean getter isLogin(), so the property reads as "login"
     * while the field keeps the is prefix.
     */
    public void setLogin(boolean login) {
        isLogin = login;
    }
}
