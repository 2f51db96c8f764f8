/*
 * Holds a head image URL, a mobile string and an unread message count, each returned exactly as
 * set.
 */
package com.dalrofen.www.app.model;

public class Personal {
    private String headUrl;
    private String mobile;
    private int noReadMsgCount;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public int getNoReadMsgCount() {
        return noReadMsgCount;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNoReadMsgCount(int noReadMsgCount) {
        this.noReadMsgCount = noReadMsgCount;
    }
}
