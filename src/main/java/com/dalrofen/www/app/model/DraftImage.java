/*
 * Response type built on BaseResponse that carries one ImageList of photo URL lists. The ImageList
 * is reached through getDraftImg, which may return null if it was never set.
 */
package com.dalrofen.www.app.model;

import java.util.ArrayList;

public class DraftImage extends BaseResponse {

    private ImageList draftImg;

    public ImageList getDraftImg() {
        return draftImg;
    }

    public void setDraftImg(ImageList draftImg) {
        this.draftImg = draftImg;
    }

    /**
     * As a non-static inner class, each ImageList needs an enclosing DraftImage instance to be
     * created.
     */
    public class ImageList {
        private ArrayList<String> photoBackUrls;
        private ArrayList<String> photoFaceUrls;

        /**
         * Returns the stored list object itself, so changes made by a caller show up in this
         * model.
         */
        public ArrayList<String> getPhotoBackUrls() {
            return photoBackUrls;
        }

        public ArrayList<String> getPhotoFaceUrls() {
            return photoFaceUrls;
        }

        public void setPhotoBackUrls(ArrayList<String> photoBackUrls) {
            this.photoBackUrls = photoBackUrls;
        }

        public void setPhotoFaceUrls(ArrayList<String> photoFaceUrls) {
            this.photoFaceUrls = photoFaceUrls;
        }
    }
}
