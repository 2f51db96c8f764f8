/*
 * Help tab with an id and a name, whose infoTabList holds more HelpTab objects. This lets tabs
 * nest to any depth, and the list may be null where there are no children.
 */
package com.dalrofen.www.app.model;

import java.util.List;

public class HelpTab {
    private int id;
    private List<HelpTab> infoTabList;
    private String tabName;

    public int getId() {
        return id;
    }

    public List<HelpTab> getInfoTabList() {
        return infoTabList;
    }

    public String getTabName() {
        return tabName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfoTabList(List<HelpTab> infoTabList) {
        this.infoTabList = infoTabList;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
