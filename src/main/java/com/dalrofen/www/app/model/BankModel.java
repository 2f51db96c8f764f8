/*
 * A serializable pair of bank code and organ name, with getDBCName returning a converted form of
 * the name.
 */
package com.dalrofen.www.app.model;

import com.dalrofen.www.app.util.StringUtils;

import java.io.Serializable;

public class BankModel implements Serializable{

    private static final long serialVersionUID = -8188265279598074807L;
    private String bankCode;
    private String organName;

    public String getBankCode() {
        return bankCode;
    }

    public String getDBCName() {
        // Only a non-empty name goes through StringUtils.toHalfWidth. A null or empty name is
        // returned as is, so the converter never sees it.
        return StringUtils.isNotEmpty(organName)?StringUtils.toHalfWidth(organName):organName;
    }

    public String getOrganName() {
        return organName;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }
}
