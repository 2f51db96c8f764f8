/*
 * Single help entry with an id, title, content and owning tabId, plus a mutable selected flag.
 * Nothing in the class sets selected; it stays false until setSelected is called.
 */
package com.dalrofen.www.app.model;

public class HelpInfo {
    private int id;
    private String content;
    private int tabId;
    /**
     * The only field that is not plain text or an id; callers can toggle it freely through
     * setSelected.
     */
    private boolean selected;
    private String title;

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public int getTabId() {
        return tabId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
