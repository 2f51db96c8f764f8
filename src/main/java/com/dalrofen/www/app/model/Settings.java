package com.dalrofen.www.app.model;

/**
 * Account settings: mobile, name, and isPassword (0 when no password is set).
 */
public class Settings {
    private String mobile;
    private int isPassword;
    private String name;

    public int getIsPassword() {
        return isPassword;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public void setIsPassword(int isPassword) {
        this.isPassword = isPassword;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }
}
