package com.dalrofen.www.app.model;

import android.net.Uri;

import java.io.Serializable;

/**
 * One picture of the photo pager with its title: a local uri or a remote url. Serializable for the
 * fragment arguments, so the uri is kept as its text.
 */
public class BillPhoto implements Serializable {

    private static final long serialVersionUID = 6348057019224553820L;
    private String name;
    private String uri;
    private String url;

    public BillPhoto(String name, Uri uri) {
        this.name = name;
        this.uri = uri == null ? null : uri.toString();
    }

    public BillPhoto(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    /**
     * Null for a remote picture.
     */
    public Uri getUri() {
        return uri == null ? null : Uri.parse(uri);
    }

    public String getUrl() {
        return url;
    }
}
