/*
 * Detail data for a bill, built on BaseResponse, with helpers that turn enquiryMode and the
 * witness list into display text and View visibility constants. Only enquiryMode values 1 and 2
 * produce text. Any other value gives empty strings from both description methods and GONE from
 * getEnquiryModeVisible.
 */
package com.dalrofen.www.app.model;

import android.view.View;

import com.dalrofen.www.app.util.StringUtils;

import java.util.List;

public class BillDetailModel extends BaseResponse {
    private int alreadyNum;
    private int picNum;
    private int enquiryMode;
    private List<BillListModel> eqOrderDetail;
    private String auditPassDate;
    private List<String> reserveThirdPartyWitnessName;

    public int getAlreadyNum() {
        return alreadyNum;
    }

    public int getPicNum() {
        return picNum;
    }

    public int getEnquiryMode() {
        return enquiryMode;
    }

    /**
     * Gives a different label from getEnquiryModeDesc for the same mode; for example, enquiryMode
     * 3 gives "" from both.
     */
    public String getDescByEnquiryMode(){
        if(enquiryMode==1){
            return "已报价";
        } else if(enquiryMode==2){
            return "每十万扣";
        } else {
            return "";
        }
    }

    public String getEnquiryModeDesc() {
        if(enquiryMode==1){
            return "竞价";
        } else if(enquiryMode==2){
            return "一口价";
        } else {
            return "";
        }
    }

    /**
     * VISIBLE exactly when the two description methods return non-empty text, so the row hides
     * instead of showing an empty label.
     */
    public int getEnquiryModeVisible() {
        return (enquiryMode==1||enquiryMode==2)?View.VISIBLE:View.GONE;
    }

    public String getAuditPassDate() {
        return auditPassDate;
    }

    public List<BillListModel> getEqOrderDetail() {
        return eqOrderDetail;
    }

    public List<String> getReserveThirdPartyWitnessName() {
        return reserveThirdPartyWitnessName;
    }

    public int getWitnessContainerVisible() {
        // GONE when StringUtils.isEmpty reports the witness name list as empty, and VISIBLE
        // otherwise.
        return StringUtils.isEmpty(this.reserveThirdPartyWitnessName)?View.GONE:View.VISIBLE;
    }

    public void setAlreadyNum(int alreadyNum) {
        this.alreadyNum = alreadyNum;
    }

    public void setAuditPassDate(String auditPassDate) {
        this.auditPassDate = auditPassDate;
    }

    public void setEnquiryMode(int enquiryMode) {
        this.enquiryMode = enquiryMode;
    }

    public void setEqOrderDetail(List<BillListModel> eqOrderDetail) {
        this.eqOrderDetail = eqOrderDetail;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }

    public void setReserveThirdPartyWitnessName(List<String> reserveThirdPartyWitnessName) {
        this.reserveThirdPartyWitnessName = reserveThirdPartyWitnessName;
    }

}
