package com.dalrofen.www.app.model;

/**
 * Answer to a send-code request; seconds (the countdown before another code may be asked for)
 * sits beside rsCd, not under data.
 */
public class VerifyCode extends BaseResponse {

    private int seconds;

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
