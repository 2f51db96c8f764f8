/*
 * A serializable holder for startup data: about and witness URLs, an agreement list, a session id,
 * and a SearchCondition. SearchCondition bundles lists of SearchFilter options, whose names end in
 * Jo, and three SearchOrder sort options, whose names end in Sq. Those names match the filter and
 * sort setters on SearchParams, such as draftAttr, acceptorTypes, enquiryMode, draftMoneySq,
 * dueDateSq and moneyPerKouSq. Every getter returns the stored reference, so lists are shared, not
 * copied.
 */
package com.dalrofen.www.app.model;

import com.dalrofen.www.app.http.request.SearchFilter;
import com.dalrofen.www.app.http.request.SearchOrder;

import java.io.Serializable;
import java.util.List;

public class AppInit implements Serializable{

    /**
     * A fixed value, so Java serialization checks class compatibility against this number and not
     * against the field layout. Changing it makes instances serialized earlier fail to read with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1237488646709169749L;
    private String aboutUrl;
    private List<Agreement> agreementList;
    private SearchCondition searchCondition;
    private String sessionId;
    private String witnessUrl;

    public String getAboutUrl() {
        return aboutUrl;
    }

    public List<Agreement> getAgreementList() {
        return agreementList;
    }

    public SearchCondition getSearchCondition() {
        return searchCondition;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getWitnessUrl() {
        return witnessUrl;
    }

    public void setAboutUrl(String aboutUrl) {
        this.aboutUrl = aboutUrl;
    }

    public void setAgreementList(List<Agreement> agreementList) {
        this.agreementList = agreementList;
    }

    public void setSearchCondition(SearchCondition searchCondition) {
        this.searchCondition = searchCondition;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setWitnessUrl(String witnessUrl) {
        this.witnessUrl = witnessUrl;
    }

    /**
     * A non-static inner class, so serializing a SearchCondition also writes its enclosing
     * AppInit. This only works because AppInit is Serializable too.
     */
    public class SearchCondition implements Serializable{

        /**
         * Fixed for the same reason as the outer class's value; changing it breaks reading stored
         * instances.
         */
        private static final long serialVersionUID = -1246726265438027845L;
        /**
         * Each Jo list holds the options for one filter and may be null if never set; callers must
         * check before iterating.
         */
        private List<SearchFilter> acceptorTypesJo;
        private List<SearchFilter> draftAttrJo;
        private List<SearchFilter> draftMoneyJo;
        private SearchOrder draftMoneySq;
        private SearchOrder dueDateSq;
        private List<SearchFilter> endDateJo;
        private List<SearchFilter> enquiryModeJo;
        private List<SearchFilter> flawJo;
        private SearchOrder moneyPerKouSq;

        public List<SearchFilter> getAcceptorTypesJo() {
            return acceptorTypesJo;
        }

        public List<SearchFilter> getDraftAttrJo() {
            return draftAttrJo;
        }

        public List<SearchFilter> getDraftMoneyJo() {
            return draftMoneyJo;
        }

        public SearchOrder getDraftMoneySq() {
            return draftMoneySq;
        }

        public SearchOrder getDueDateSq() {
            return dueDateSq;
        }

        public List<SearchFilter> getEndDateJo() {
            return endDateJo;
        }

        public List<SearchFilter> getEnquiryModeJo() {
            return enquiryModeJo;
        }

        public List<SearchFilter> getFlawJo() {
            return flawJo;
        }

        public SearchOrder getMoneyPerKouSq() {
            return moneyPerKouSq;
        }

        public void setAcceptorTypesJo(List<SearchFilter> acceptorTypesJo) {
            this.acceptorTypesJo = acceptorTypesJo;
        }

        public void setDraftAttrJo(List<SearchFilter> draftAttrJo) {
            this.draftAttrJo = draftAttrJo;
        }

        public void setDraftMoneyJo(List<SearchFilter> draftMoneyJo) {
            this.draftMoneyJo = draftMoneyJo;
        }

        public void setDraftMoneySq(SearchOrder draftMoneySq) {
            this.draftMoneySq = draftMoneySq;
        }

        public void setDueDateSq(SearchOrder dueDateSq) {
            this.dueDateSq = dueDateSq;
        }

        public void setEndDateJo(List<SearchFilter> endDateJo) {
            this.endDateJo = endDateJo;
        }

        public void setEnquiryModeJo(List<SearchFilter> enquiryModeJo) {
            this.enquiryModeJo = enquiryModeJo;
        }

        public void setFlawJo(List<SearchFilter> flawJo) {
            this.flawJo = flawJo;
        }

        public void setMoneyPerKouSq(SearchOrder moneyPerKouSq) {
            this.moneyPerKouSq = moneyPerKouSq;
        }
    }

}
