/*
 * A response type that adds a startUpImg entry to the BaseResponse fields. The entry is an Advert
 * holding an image name, an image URL, a link URL and an integer stopTime. Nothing here checks or
 * uses these values.
 */
package com.dalrofen.www.app.model;

public class AdvertWrapper extends BaseResponse {

    private Advert startUpImg;

    public Advert getStartUpImg() {
        return startUpImg;
    }

    public void setStartUpImg(Advert startUpImg) {
        this.startUpImg = startUpImg;
    }

    /**
     * A non-static inner class, so each Advert holds a reference to an enclosing AdvertWrapper and
     * cannot be created without one.
     */
    public class Advert{
        private String imageName;
        private String imageUrl;
        private String linkUrl;
        private int stopTime;

        public String getImageName() {
            return imageName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getStopTime() {
            return stopTime;
        }

        public void setImageName(String imageName) {
            this.imageName = imageName;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setStopTime(int stopTime) {
            this.stopTime = stopTime;
        }
    }

}
