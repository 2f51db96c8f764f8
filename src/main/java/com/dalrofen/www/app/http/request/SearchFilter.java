package com.dalrofen.www.app.http.request;

import java.io.Serializable;

/**
 * Filter choice delivered inside AppInit.SearchCondition: a label, a value (-1 means "any") and,
 * for ranges, min and max (null when open). selected is the choice's state in the filter popup.
 */
public class SearchFilter implements Serializable {

    private static final long serialVersionUID = 3920745021367318821L;
    private String desc;
    private int value;
    private Long min;
    private Long max;
    private boolean selected;

    public String getDesc() {
        return desc;
    }

    public Long getMax() {
        return max;
    }

    public Long getMin() {
        return min;
    }

    public int getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMax(Long max) {
        this.max = max;
    }

    public void setMin(Long min) {
        this.min = min;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
