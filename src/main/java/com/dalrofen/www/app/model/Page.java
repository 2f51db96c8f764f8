package com.dalrofen.www.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged list, as the server sends it: {list, isFirstPage, hasNextPage, pageNum,
 * pages, total}. Serializable, so the items must be too (NewsListFragment keeps a page in its
 * arguments, and pages sit inside stored objects).
 */
public class Page<T> implements Serializable {

    private static final long serialVersionUID = 4190652346217361387L;
    private List<T> list;
    private boolean isFirstPage;
    private boolean hasNextPage;
    private int pageNum;
    private int pages;
    private long total;

    /**
     * True when the page holds no items.
     */
    public boolean isEmpty() {
        return list == null || list.isEmpty();
    }

    public List<T> getList() {
        return list;
    }

    public boolean isFirstPage() {
        return isFirstPage;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setFirstPage(boolean firstPage) {
        isFirstPage = firstPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
