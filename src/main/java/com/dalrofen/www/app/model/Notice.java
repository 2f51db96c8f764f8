package com.dalrofen.www.app.model;

/**
 * A notice: list fields plus the HTML content the detail page shows.
 */
public class Notice {
    private long id;
    private String title;
    private String description;
    private String publishTime;
    private String content;

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
