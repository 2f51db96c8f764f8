/*
 * A generic envelope for a server reply: a status, the result fields rsCd, rsMsg, success,
 * redirType and timestamp, a requestPath, and a typed data payload. Several model classes extend
 * it raw and add their own top-level fields, so their content sits beside the envelope fields
 * rather than inside data. Others, such as the Settings request in ProfilePresenter, read their
 * payload through getData.
 */
package com.dalrofen.www.app.model;

public class BaseResponse<T> {

    /**
     * Private, so it is set only through setStatus or the int constructor, unlike the protected
     * result fields that subclasses can write directly.
     */
    private int status;
    protected int redirType;
    private String requestPath;
    protected int rsCd;
    protected String rsMsg;
    protected boolean success;
    protected String timestamp;
    /**
     * Stays null until setData is called; the default constructor leaves it unset.
     */
    private T data;

    public BaseResponse(){

    }

    public T getData() {
        return data;
    }

    public int getRedirType() {
        return redirType;
    }

    public String getRequestPath() {
        return requestPath;
    }

    public int getRsCd() {
        return rsCd;
    }

    public String getRsMsg() {
        return rsMsg;
    }

    public int getStatus() {
        return status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setRedirType(int redirType) {
        this.redirType = redirType;
    }

    public void setRequestPath(String requestPath) {
        this.requestPath = requestPath;
    }

    public void setRsCd(int rsCd) {
        this.rsCd = rsCd;
    }

    public void setRsMsg(String rsMsg) {
        this.rsMsg = rsMsg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Sets only status; every other field keeps its Java default of 0, false or null.
     */
    public BaseResponse(int status){
        this.status=status;
    }
}
