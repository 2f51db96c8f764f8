/*
 * A data holder for one app version record: a download URL, update text, an integer version
 * number, a display name and a force-update flag stored as an int.
 */
package com.dalrofen.www.app.model;

public class AppVersion {
    private String downloadUrl;
    /**
     * An int, not a boolean; nothing here says which values mean forced, so each caller has to
     * decide.
     */
    private int isForceUpdate;
    private String updateContent;
    /**
     * An integer kept apart from versionName; nothing here compares the two or checks that they
     * agree.
     */
    private int version;
    private String versionName;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public int getVersion() {
        return version;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
