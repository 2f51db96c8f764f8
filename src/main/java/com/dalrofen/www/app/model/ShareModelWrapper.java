/*
 * Holds three separate ShareModel fields, each with its own getter and setter and no shared state
 * between them. Any of the three may be null if it was never set.
 */
package com.dalrofen.www.app.model;

public class ShareModelWrapper {

    private ShareModel s1;
    private ShareModel s2;
    private ShareModel s3;

    public ShareModel getS1() {
        return s1;
    }

    public ShareModel getS2() {
        return s2;
    }

    public ShareModel getS3() {
        return s3;
    }

    public void setS1(ShareModel s1) {
        this.s1 = s1;
    }

    public void setS2(ShareModel s2) {
        this.s2 = s2;
    }

    public void setS3(ShareModel s3) {
        this.s3 = s3;
    }

    /**
     * Non-static inner class, so each instance needs a ShareModelWrapper to be created. Its four
     * strings are stored and returned without change.
     */
    public class ShareModel{
        private String picUrl;//图片地址: String
        private String shareUrl;//分享链接： String
        private String content;//  分享内容：String
        private String title;// String	分享标题

        public String getContent() {
            return content;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
