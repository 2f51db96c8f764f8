/*
 * Gathers the lists that make up one home screen payload: banners, fast entries, notices and hot
 * news. The draft entries differ because they come wrapped in a HomeBillList holding a Page of
 * BillListModel rather than a plain list. Each getter returns whatever was set, so any of them may
 * be null.
 */
package com.dalrofen.www.app.model;

import java.util.List;

public class HomeData {
    private List<BannerInfo> bannerList;
    private List<Faster> fastList;
    private HomeBillList draftList;
    private List<Notice> noticeList;
    private List<NewsDetail> hotInfoList;

    public List<BannerInfo> getBannerList() {
        return bannerList;
    }

    public HomeBillList getDraftList() {
        return draftList;
    }

    public List<Faster> getFastList() {
        return fastList;
    }

    public List<NewsDetail> getHotInfoList() {
        return hotInfoList;
    }

    public List<Notice> getNoticeList() {
        return noticeList;
    }

    public void setBannerList(List<BannerInfo> bannerList) {
        this.bannerList = bannerList;
    }

    public void setDraftList(HomeBillList draftList) {
        this.draftList = draftList;
    }

    public void setFastList(List<Faster> fastList) {
        this.fastList = fastList;
    }

    public void setHotInfoList(List<NewsDetail> hotInfoList) {
        this.hotInfoList = hotInfoList;
    }

    public void setNoticeList(List<Notice> noticeList) {
        this.noticeList = noticeList;
    }

    /**
     * Non-static inner class, so creating one needs a HomeData instance; it holds only the page of
     * bill entries.
     */
    public class HomeBillList {
        private Page<BillListModel> page;

        public Page<BillListModel> getPage() {
            return page;
        }

        public void setPage(Page<BillListModel> page) {
            this.page = page;
        }
    }
}
