/*
 * Serializable record of a user's mobile number, token, numeric user id, a list of Organ values
 * and one chosen Organ. Access is through plain getters and setters with no checks, so object
 * fields stay null until set and the chosen Organ is not compared with the list.
 */
package com.dalrofen.www.app.model;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * fields.
     */
    private static final long serialVersionUID = -3901790783233516708L;
    private String mobile;      // 手机号
    private String token;           // token
    private long userId;        // 用户ID
    private Organ chooseOrgan;          // 选中的机构
    private List<Organ> organList;

    public Organ getChooseOrgan() {
        return chooseOrgan;
    }

    public String getMobile() {
        return mobile;
    }

    public List<Organ> getOrganList() {
        return organList;
    }

    public String getToken() {
        return token;
    }

    public long getUserId() {
        return userId;
    }

    public void setChooseOrgan(Organ chooseOrgan) {
        this.chooseOrgan = chooseOrgan;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Stores the list reference it is given, so later changes to that list show through
     * getOrganList.
     */
    public void setOrganList(List<Organ> organList) {
        this.organList = organList;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
