/*
 * A response envelope whose draftDetail carries a BillDetailModel, itself a BaseResponse subclass,
 * so the detail sits inside a second envelope.
 */
package com.dalrofen.www.app.model;

public class BillDetailWrapper extends BaseResponse{

    private BillDetailModel draftDetail;

    public BillDetailModel getDraftDetail() {
        return draftDetail;
    }

    public void setDraftDetail(BillDetailModel draftDetail) {
        this.draftDetail = draftDetail;
    }
}
