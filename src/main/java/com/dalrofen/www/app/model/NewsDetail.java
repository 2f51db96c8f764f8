/*
 * News article record, Serializable, with a fixed serialVersionUID. Two getters derive display
 * values: getPublishDate keeps only the text before the first space of publishTime, and getTitle
 * returns the title after StringUtils.toHtmlText. The other getters return the stored values
 * unchanged.
 */
package com.dalrofen.www.app.model;

import com.dalrofen.www.app.util.StringUtils;

import java.io.Serializable;

public class NewsDetail implements Serializable {
    /**
     * A fixed value keeps serialized instances readable after the class changes, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -6713639674177617901L;

    private String clickCount;
    private String content;
    private long id;
    private String publishTime;
    private String smallImg;
    private String title;

    public String getClickCount() {
        return clickCount;
    }

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    /**
     * A null or empty value, or one without a space, is returned as is. Otherwise only the text
     * before the first space is kept, so "A B" gives "A".
     */
    public String getPublishDate(){
        if(StringUtils.isNotEmpty(publishTime) && publishTime.contains(" ")){
            return publishTime.split(" ")[0];
        }
        return publishTime;
    }

    /**
     * Raw counterpart of getPublishDate, including any part after the space.
     */
    public String getPublishTime() {
        return publishTime;
    }

    public String getSmallImg() {
        return smallImg;
    }

    /**
     * Runs through StringUtils.toHtmlText on every call, so the title is turned into text there
     * rather than returned as the raw string stored by setTitle.
     */
    public String getTitle() {
        return StringUtils.toHtmlText(title).toString();
    }

    public void setClickCount(String clickCount) {
        this.clickCount = clickCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
