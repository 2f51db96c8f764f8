/*
 * A serializable holder for one sort option: two integer values, a remark, a status and an enable
 * flag. AppInit.SearchCondition uses it for each of its three sort fields.
 */
package com.dalrofen.www.app.http.request;

import java.io.Serializable;

public class SearchOrder implements Serializable{

    private static final long serialVersionUID = -6633219020860862456L;
    private int asc;
    private int desc;
    private String remark;
    private int status;
    /**
     * A new instance built through the constructor counts as enabled until setEnable(false) is
     * called.
     */
    private boolean enable=true;

    public SearchOrder() {

    }

    public int getAsc() {
        return asc;
    }

    public int getDesc() {
        return desc;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setAsc(int asc) {
        this.asc = asc;
    }

    public void setDesc(int desc) {
        this.desc = desc;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
