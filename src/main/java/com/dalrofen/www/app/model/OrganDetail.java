/*
 * Organization detail record, Serializable, used both for display and for sending updates. The
 * getters for the business period cut each date at its first space. getParams builds a fresh
 * string map from the raw fields instead, so it sends the full begin and end values, including any
 * part after the space. The map leaves out every null field and a non-positive id, always contains
 * hasBusinessEnd, and only carries businessEnd when that flag is 0.
 */
package com.dalrofen.www.app.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class OrganDetail implements Serializable{
    private static final long serialVersionUID = 4832820105651542732L;

    private long id;//编号
    private String businessLicenceUrl;//营业执照照片地址：String
    private String organName;//公司名称：String
    private String registerCapital;//注册资金：String
    private String socialCreditCode;//信用代码：String
    private String businessBegin;//营业期始：String
    private String businessEnd;//营业期止：String
    /**
     * getParams reads this flag to decide whether businessEnd is sent at all.
     */
    private int hasBusinessEnd;//是否永久：int. 0：否 1：是

    private String postalAddress;//通讯地址：String
    private String linkPhone;//预留手机号：String
    private String linkman;//联系人：String

    /**
     * Null stays null, and any other value keeps the text before its first space. An empty string
     * stays empty, and a value starting with a space gives an empty string.
     */
    public String getBusinessBegin() {
        return businessBegin == null ? null : businessBegin.split(" ")[0];
    }

    /**
     * Same trimming as getBusinessBegin, so it returns only the text before the first space.
     */
    public String getBusinessEnd() {
        return businessEnd == null ? null : businessEnd.split(" ")[0];
    }

    public String getBusinessLicenceUrl() {
        return businessLicenceUrl;
    }

    public int getHasBusinessEnd() {
        return hasBusinessEnd;
    }

    public long getId() {
        return id;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getOrganName() {
        return organName;
    }

    /**
     * Each call returns a new HashMap, so callers can add keys without touching this object.
     * Absent fields are left out rather than sent as empty values.
     */
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        // An id of 0, the default for a record never given an id, or any negative id leaves the
        // "id" key out.
        if(id>0){
            map.put("id",String.valueOf(id));
        }
        if(businessLicenceUrl != null){
            map.put("businessLicenceUrl",businessLicenceUrl);
        }
        if(organName != null){
            map.put("organName",organName);
        }
        if(registerCapital != null){
            map.put("registerCapital",registerCapital);
        }
        if(socialCreditCode != null){
            map.put("socialCreditCode",socialCreditCode);
        }
        if(businessBegin != null){
            map.put("businessBegin",businessBegin);
        }
        // Always sent, even at the default 0, so the receiving side never lacks the flag.
        map.put("hasBusinessEnd",String.valueOf(hasBusinessEnd));
        // The end date goes out only when the flag is 0 and a date is set. With the flag at 1
        // (permanent, per the field note) a stored businessEnd is dropped, and with the flag at 0
        // and a null date no end key is sent.
        if(hasBusinessEnd == 0&& businessEnd != null){
            map.put("businessEnd",businessEnd);
        }

        if(postalAddress != null){
            map.put("postalAddress",postalAddress);
        }
        if(linkPhone != null){
            map.put("linkPhone",linkPhone);
        }
        if(linkman != null){
            map.put("linkman",linkman);
        }
        return map;
    }

    public String getPostalAddress() {
        return postalAddress;
    }

    public String getRegisterCapital() {
        return registerCapital;
    }

    public String getSocialCreditCode() {
        return socialCreditCode;
    }

    public void setBusinessBegin(String businessBegin) {
        this.businessBegin = businessBegin;
    }

    public void setBusinessEnd(String businessEnd) {
        this.businessEnd = businessEnd;
    }

    public void setBusinessLicenceUrl(String businessLicenceUrl) {
        this.businessLicenceUrl = businessLicenceUrl;
    }

    public void setHasBusinessEnd(int hasBusinessEnd) {
        this.hasBusinessEnd = hasBusinessEnd;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public void setPostalAddress(String postalAddress) {
        this.postalAddress = postalAddress;
    }

    public void setRegisterCapital(String registerCapital) {
        this.registerCapital = registerCapital;
    }

    public void setSocialCreditCode(String socialCreditCode) {
        this.socialCreditCode = socialCreditCode;
    }
}
