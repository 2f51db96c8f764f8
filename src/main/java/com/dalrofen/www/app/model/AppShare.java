/*
 * A plain holder for one share target: a display name, a platform string, an integer resource id,
 * the ShareModel content to share and a share type string. It has getters and setters only, with
 * no checks.
 */
package com.dalrofen.www.app.model;

public class AppShare {
    private String name;
    private String platform;
    private int resId;
    /**
     * Uses the nested ShareModelWrapper.ShareModel type, so share content built for that wrapper
     * can be passed here directly.
     */
    private ShareModelWrapper.ShareModel shareModel;
    private String shareType;

    public String getName() {
        return name;
    }

    public String getPlatform() {
        return platform;
    }

    public int getResId() {
        return resId;
    }

    public ShareModelWrapper.ShareModel getShareModel() {
        return shareModel;
    }

    public String getShareType() {
        return shareType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setShareModel(ShareModelWrapper.ShareModel shareModel) {
        this.shareModel = shareModel;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
