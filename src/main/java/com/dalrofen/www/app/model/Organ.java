/*
 * Serializable record linking an organization to a role by id and name, with an audit status. All
 * getters return the stored values unchanged.
 */
package com.dalrofen.www.app.model;

import java.io.Serializable;

public class Organ implements Serializable {
    private static final long serialVersionUID = -1181503839807134603L;
    private long organId;
    private String organName;
    private long oroleId;
    private String oroleName;
    /**
     * Stored as a byte, so it only holds values from -128 to 127.
     */
    private byte auditStatus;

    public byte getAuditStatus() {
        return auditStatus;
    }

    public long getOrganId() {
        return organId;
    }

    public String getOrganName() {
        return organName;
    }

    public long getOroleId() {
        return oroleId;
    }

    public String getOroleName() {
        return oroleName;
    }

    public void setAuditStatus(byte auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setOrganId(long organId) {
        this.organId = organId;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public void setOroleId(long oroleId) {
        this.oroleId = oroleId;
    }

    public void setOroleName(String oroleName) {
        this.oroleName = oroleName;
    }
}
