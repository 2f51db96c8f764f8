/*
 * Collects filter, sort and page settings for a search, and toMap turns them into a string map for
 * the request. Integer filters use null to mean unset, and String filters use
 * StringUtils.isNotEmpty. toMap reuses one map across calls: it puts every value that is set and
 * removes the key of every value that is not. A filter cleared since the last call therefore does
 * not linger. Map keys match the field names, except that keyword is sent as "keywordStr".
 */
package com.dalrofen.www.app.http.request;

import com.dalrofen.www.app.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchParams {

    private Integer draftAttr;
    private String acceptorTypes;
    private String keyword;

    private String draftMoneyMin;
    private String draftMoneyMax;

    private String endDateMin;
    private String endDateMax;

    private Integer flaw;
    private Integer enquiryMode;

    /**
     * Starts at 0, not 1, until resetPageNum is called; toMap sends whatever value it holds, for
     * example "0" on a fresh instance.
     */
    private int pageNum;

    private String draftMoneySq;
    private String dueDateSq;
    private String moneyPerKouSq;
    /**
     * Kept across toMap calls and returned by reference, so a map returned earlier changes with
     * each later call.
     */
    private Map<String, String> params;

    public SearchParams() {
        params = new HashMap<>();
    }

    public void setDraftAttr(Integer draftAttr) {
        this.draftAttr = draftAttr;
    }

    public String getAcceptorTypes() {
        return acceptorTypes;
    }

    public Integer getDraftAttr() {
        return draftAttr;
    }

    public String getDraftMoneyMax() {
        return draftMoneyMax;
    }

    public String getDraftMoneyMin() {
        return draftMoneyMin;
    }

    public String getEndDateMax() {
        return endDateMax;
    }

    public String getEndDateMin() {
        return endDateMin;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Integer getFlaw() {
        return flaw;
    }

    public void resetPageNum() {
        this.pageNum = 1;
    }

    public void nextPage(){
        this.pageNum += 1;
    }

    public void setAcceptorTypes(String acceptorTypes) {
        this.acceptorTypes = acceptorTypes;
    }

    public void setDraftMoneyMax(String draftMoneyMax) {
        this.draftMoneyMax = draftMoneyMax;
    }

    public void setDraftMoneyMin(String draftMoneyMin) {
        this.draftMoneyMin = draftMoneyMin;
    }

    public void setDraftMoneySq(String draftMoneySq) {
        this.draftMoneySq = draftMoneySq;
    }

    public void setDueDateSq(String dueDateSq) {
        this.dueDateSq = dueDateSq;
    }

    public void setEndDateMax(String endDateMax) {
        this.endDateMax = endDateMax;
    }

    public void setEndDateMin(String endDateMin) {
        this.endDateMin = endDateMin;
    }

    public Integer getEnquiryMode() {
        return enquiryMode;
    }

    public void setMoneyPerKouSq(String moneyPerKouSq) {
        this.moneyPerKouSq = moneyPerKouSq;
    }

    public Map<String, String> toMap() {
        // Written on every call without a check; it is the only entry toMap never removes.
        params.put("pageNum", String.valueOf(pageNum));

        if (StringUtils.isNotEmpty(keyword)) {
            params.put("keywordStr", keyword);
        }else{
            params.remove("keywordStr");
        }

        // null means no filter, while 0 is a real value and is sent as "0".
        if (draftAttr != null) {
            params.put("draftAttr", String.valueOf(draftAttr));
        }else{
            params.remove("draftAttr");
        }

        if (StringUtils.isNotEmpty(acceptorTypes)) {
            // Drops a single leading comma, so ",1,3" becomes "1,3". Only one comma goes, so ",,1"
            // becomes ",1", and trailing commas stay.
            String accTypes = acceptorTypes.startsWith(",")?acceptorTypes.substring(1):acceptorTypes;
            params.put("acceptorTypes", accTypes);
        }else{
            params.remove("acceptorTypes");
        }

        if (StringUtils.isNotEmpty(draftMoneyMin)) {
            params.put("draftMoneyMin", draftMoneyMin);
        }else{
            params.remove("draftMoneyMin");
        }

        if(StringUtils.isNotEmpty(draftMoneyMax)) {
            params.put("draftMoneyMax", draftMoneyMax);
        }else{
            params.remove("draftMoneyMax");
        }

        if (StringUtils.isNotEmpty(endDateMin)) {
            params.put("endDateMin", endDateMin);
        }else{
            params.remove("endDateMin");
        }

        if (StringUtils.isNotEmpty(endDateMax)) {
            params.put("endDateMax", endDateMax);
        }else{
            params.remove("endDateMax");
        }

        // Like draftAttr, these Integer filters are removed only when null, never when 0.
        if(flaw != null) {
            params.put("flaw", String.valueOf(flaw));
        }else{
            params.remove("flaw");
        }

        if(enquiryMode != null) {
            params.put("enquiryMode", String.valueOf(enquiryMode));
        }else{
            params.remove("enquiryMode");
        }

        // The three Sq sort values are kept or removed on their own, so several sort keys can be
        // sent in one request.
        if (StringUtils.isNotEmpty(draftMoneySq)) {
            params.put("draftMoneySq", draftMoneySq);
        }else{
            params.remove("draftMoneySq");
        }

        if (StringUtils.isNotEmpty(dueDateSq)) {
            params.put("dueDateSq", dueDateSq);
        }else{
            params.remove("dueDateSq");
        }

        if (StringUtils.isNotEmpty(moneyPerKouSq)) {
            params.put("moneyPerKouSq", moneyPerKouSq);
        }else{
            params.remove("moneyPerKouSq");
        }
        return params;
    }

    public void setEnquiryMode(Integer enquiryMode) {
        this.enquiryMode = enquiryMode;
    }

    public void setFlaw(Integer flaw) {
        this.flaw = flaw;
    }

}
