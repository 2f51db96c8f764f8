/*
 * Pairs one NewsDetail with the name of its tab; both are returned exactly as set.
 */
package com.dalrofen.www.app.model;

public class NewsDetailWrapper {
    private String tabName;
    private NewsDetail info;

    public NewsDetail getInfo() {
        return info;
    }

    public String getTabName() {
        return tabName;
    }

    public void setInfo(NewsDetail info) {
        this.info = info;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
