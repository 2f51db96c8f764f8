/*
 * Groups a list of HelpInfo entries with a list of HelpTab entries. Each HelpInfo carries an int
 * tabId next to HelpTab's int id.
 */
package com.dalrofen.www.app.model;

import java.util.List;

public class Help {
    private List<HelpInfo> infoList;
    private List<HelpTab> infoTabList;

    public List<HelpInfo> getInfoList() {
        return infoList;
    }

    public List<HelpTab> getInfoTabList() {
        return infoTabList;
    }

    public void setInfoList(List<HelpInfo> infoList) {
        this.infoList = infoList;
    }

    public void setInfoTabList(List<HelpTab> infoTabList) {
        this.infoTabList = infoTabList;
    }
}
