/*
 * Holds one bill listing entry, with its values kept as strings and ints and filled in through
 * setters. The getters differ in how they treat a missing value. Some return the "— —" placeholder
 * when StringUtils.isEmpty reports the field empty, and others return the raw field, which may be
 * null. Two getters derive display text instead of returning a stored value: getBillTypeWholeName
 * turns the draftType code into a full type name, and getDraftNo splits long numbers into spaced
 * groups. No state is shared beyond the fields, so a value only needs to be set before it is read.
 */
package com.dalrofen.www.app.model;

import com.dalrofen.www.app.util.StringUtils;

public class BillListModel {
    private String eqOrderId;//业务编号
    private String gdsItemId;
    private String flaw;//票据瑕疵状态
    private String dueDate;//到期日
    /**
     * Stored without spaces, as set; getDraftNo adds the grouping only when the value is read.
     */
    private String draftNo;//票号
    private String moneyPer10ttKouStr;//万元利息+手续费
    private String moneyPer10ttKou;
    private String discountInterestStr;//折扣利息
    private String buyerPayStr;
    private String reserveThirdPartyWitness;
    private String flawStr;
    private int alreadyNum;//已报价人数
    /**
     * Only codes 1 and 2 have a full name in getBillTypeWholeName; any other value, including the
     * default 0, shows the placeholder.
     */
    private int draftType;//票据类型
    private String buyerFeeStr;//中介费
    private String draftMoneyUppercase;//"壹拾万元整"
    private int picNum;//照片数量
    private String calcInterestRate;//贴息率
    private String dueDays;
    private String enquiryMode;
    private String endorseNum;//背书次数
    private String issueDate;//出票日期
    private String drawerBankCode;//承兑银行 代码
    private String draftMoney;//票面金额
    private int draftAttr;
    private String acceptorName;//承兑银行

    /**
     * Null and empty are both judged by StringUtils.isEmpty, so either one shows the placeholder
     * instead of an empty cell.
     */
    public String getAcceptorName(){
        return StringUtils.isEmpty(acceptorName)?"— —":acceptorName;
    }

    public int getAlreadyNum() {
        return alreadyNum;
    }

    /**
     * Picks one of two fixed names by exact match on draftType; every other code falls through to
     * the placeholder.
     */
    public String getBillTypeWholeName(){
        if (draftType == 1){
            return "电子银行承兑汇票";
        }else if (draftType == 2){
            return "电子商业承兑汇票";
        }
        return "— —";
    }

    public String getBuyerFeeStr() {
        return buyerFeeStr;
    }

    public String getBuyerPayStr() {
        return buyerPayStr;
    }

    public String getCalcInterestRate() {
        return calcInterestRate;
    }

    public String getDiscountInterestStr() {
        return discountInterestStr;
    }

    public int getDraftAttr() {
        return draftAttr;
    }

    public String getDraftMoney() {
        return draftMoney;
    }

    /**
     * Same placeholder rule as getAcceptorName; the amount in words is returned as stored, never
     * derived from draftMoney.
     */
    public String getDraftMoneyUppercase() {
        return StringUtils.isEmpty(draftMoneyUppercase)?"— —":draftMoneyUppercase;
    }

    /**
     * An empty number gives the placeholder and a number shorter than 30 characters is returned
     * unchanged. A longer one gets a space after the characters at indexes 0, 12, 20, 28 and 29.
     */
    public String getDraftNo() {
        if (StringUtils.isEmpty(draftNo)) {
            return "— —";
        }

        // Numbers of 29 characters or fewer are never grouped, so the index checks below only run
        // on numbers of at least 30 characters.
        if (draftNo.length() < 30) {
            return draftNo;
        }

        StringBuffer buffer = new StringBuffer();
        char[] literals = draftNo.toCharArray();
        for (int i = 0; i < literals.length; i++) {
            buffer.append(literals[i]);
            // For a 30-character number the groups come out as 1, 12, 8, 8 and 1 characters,
            // taking indexes 0, 1–12, 13–20, 21–28 and 29. Characters from index 30 onward are
            // appended after the last space without further breaks.
            if (i == 0 || i == 12 || i == 20 || i == 28 || i == 29) {
                buffer.append(" ");
            }
        }
        // For a 30-character number a space is appended after index 29, the last character; trim
        // removes that trailing space.
        return buffer.toString().trim();
    }

    public int getDraftType() {
        return draftType;
    }

    public String getDrawerBankCode() {
        return StringUtils.isEmpty(drawerBankCode)?"— —":drawerBankCode;
    }

    public String getDueDate() {
        return StringUtils.isEmpty(dueDate)?"— —":dueDate;
    }

    /**
     * Unlike getDueDate, this getter has no placeholder, so a missing value comes back as null or
     * empty.
     */
    public String getDueDays() {
        return dueDays;
    }

    public String getEndorseNum() {
        //NOTE:接口返回空字符串，也显示为--
        return StringUtils.isEmpty(endorseNum)?"— —":endorseNum;
    }

    public String getEnquiryMode() {
        return enquiryMode;
    }

    public String getEqOrderId() {
        return eqOrderId;
    }

    public String getFlaw() {
        return flaw;
    }

    public String getFlawStr() {
        return flawStr;
    }

    public String getGdsItemId() {
        return gdsItemId;
    }

    public String getIssueDate() {
        return StringUtils.isEmpty(issueDate)?"— —":issueDate;
    }

    public String getMoneyPer10ttKou() {
        return moneyPer10ttKou;
    }

    public String getMoneyPer10ttKouStr() {
        return moneyPer10ttKouStr;
    }

    public int getPicNum() {
        return picNum;
    }

    public String getReserveThirdPartyWitness() {
        return reserveThirdPartyWitness;
    }

    public void setAcceptorName(String acceptorName) {
        this.acceptorName = acceptorName;
    }

    public void setAlreadyNum(int alreadyNum) {
        this.alreadyNum = alreadyNum;
    }

    public void setBuyerFeeStr(String buyerFeeStr) {
        this.buyerFeeStr = buyerFeeStr;
    }

    public void setBuyerPayStr(String buyerPayStr) {
        this.buyerPayStr = buyerPayStr;
    }

    public void setCalcInterestRate(String calcInterestRate) {
        this.calcInterestRate = calcInterestRate;
    }

    public void setDiscountInterestStr(String discountInterestStr) {
        this.discountInterestStr = discountInterestStr;
    }

    public void setDraftAttr(int draftAttr) {
        this.draftAttr = draftAttr;
    }

    public void setDraftMoney(String draftMoney) {
        this.draftMoney = draftMoney;
    }

    public void setDraftMoneyUppercase(String draftMoneyUppercase) {
        this.draftMoneyUppercase = draftMoneyUppercase;
    }

    public void setDraftNo(String draftNo) {
        this.draftNo = draftNo;
    }

    public void setDraftType(int draftType) {
        this.draftType = draftType;
    }

    public void setDrawerBankCode(String drawerBankCode) {
        this.drawerBankCode = drawerBankCode;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setDueDays(String dueDays) {
        this.dueDays = dueDays;
    }

    public void setEndorseNum(String endorseNum) {
        this.endorseNum = endorseNum;
    }

    public void setEnquiryMode(String enquiryMode) {
        this.enquiryMode = enquiryMode;
    }

    public void setEqOrderId(String eqOrderId) {
        this.eqOrderId = eqOrderId;
    }

    public void setFlaw(String flaw) {
        this.flaw = flaw;
    }

    public void setFlawStr(String flawStr) {
        this.flawStr = flawStr;
    }

    public void setGdsItemId(String gdsItemId) {
        this.gdsItemId = gdsItemId;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setMoneyPer10ttKou(String moneyPer10ttKou) {
        this.moneyPer10ttKou = moneyPer10ttKou;
    }

    public void setMoneyPer10ttKouStr(String moneyPer10ttKouStr) {
        this.moneyPer10ttKouStr = moneyPer10ttKouStr;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }

    public void setReserveThirdPartyWitness(String reserveThirdPartyWitness) {
        this.reserveThirdPartyWitness = reserveThirdPartyWitness;
    }
}
