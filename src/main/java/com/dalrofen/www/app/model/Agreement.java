package com.dalrofen.www.app.model;

import java.io.Serializable;

/**
 * An agreement's title and the page that shows it. Serializable, because AppInit keeps a list of
 * them and is stored with Java serialisation.
 */
public class Agreement implements Serializable {

    private static final long serialVersionUID = -2875120548741093012L;
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
