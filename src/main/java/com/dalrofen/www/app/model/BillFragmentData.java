/*
 * A response that nests a page of BillListModel items two levels deep: draftJo holds a DraftJo,
 * whose page holds a Page<BillListModel>. Both draftJo and page can be null, so readers must check
 * each level.
 */
package com.dalrofen.www.app.model;

public class BillFragmentData extends BaseResponse{

    private DraftJo draftJo;

    public DraftJo getDraftJo() {
        return draftJo;
    }

    public void setDraftJo(DraftJo draftJo) {
        this.draftJo = draftJo;
    }

    /**
     * A non-static inner class, so each DraftJo belongs to an enclosing BillFragmentData.
     */
    public class DraftJo {
        private Page<BillListModel> page;

        public Page<BillListModel> getPage() {
            return page;
        }

        public void setPage(Page<BillListModel> page) {
            this.page = page;
        }
    }
}
