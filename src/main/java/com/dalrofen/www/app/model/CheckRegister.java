/*
 * Carries two int flags, read and written through plain getters and setters; the shown code
 * assigns no meaning to their values.
 */
package com.dalrofen.www.app.model;

public class CheckRegister {
    private int isPassword;
    private int isRegister;

    public int getIsPassword() {
        return isPassword;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public void setIsPassword(int isPassword) {
        this.isPassword = isPassword;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }
}
