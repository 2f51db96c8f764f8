/*
 * Serializable holder for a list of news tabs and one Page of NewsDetail items. Both element types
 * shown here, NewsTab and NewsDetail, are themselves Serializable.
 */
package com.dalrofen.www.app.model;

import java.io.Serializable;
import java.util.List;

public class NewsPage implements Serializable {
    private static final long serialVersionUID = -1083536513315598200L;

    private List<NewsTab> infoTabList;
    private Page<NewsDetail> infoPage;

    public Page<NewsDetail> getInfoPage() {
        return infoPage;
    }

    public List<NewsTab> getInfoTabList() {
        return infoTabList;
    }

    public void setInfoPage(Page<NewsDetail> infoPage) {
        this.infoPage = infoPage;
    }

    public void setInfoTabList(List<NewsTab> infoTabList) {
        this.infoTabList = infoTabList;
    }
}
