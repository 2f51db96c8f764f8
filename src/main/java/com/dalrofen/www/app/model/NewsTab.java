/*
 * Serializable news tab made of a long id and a display name, with a fixed serialVersionUID.
 */
package com.dalrofen.www.app.model;

import java.io.Serializable;

public class NewsTab implements Serializable{
    private static final long serialVersionUID = 5864817687975427094L;
    private long id;
    private String tabName;

    public long getId() {
        return id;
    }

    public String getTabName() {
        return tabName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
