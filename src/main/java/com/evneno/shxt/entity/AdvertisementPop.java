/*
 * Holds a reply made of one nested advertisement entry and an on/off value. A Gson annotation maps
 * the one key that cannot be a Java name. The nested type list carries the entry's status, id,
 * image path and type, link, order and note, each with a getter and a setter.
 */
package com.evneno.shxt.entity;

import com.google.gson.annotations.SerializedName;

public class AdvertisementPop {

    /**
     * list : {"applyStatus":false,"id":2,"imagePath":"image/activityImage/3402d1229b5e4cc59e49b8d85af05c2b.png",
     * "imageType":"BANNER_PAGE","linkUrl":"http://baidu.com?code=55555","listorder":3,"note":""}
     * switch : true
     */

    private list list;
    /**
     * switch is a Java keyword, so the field carries another name, mapped onto the reply key
     * "switch", while its accessors are called setSwitch and getSwitch.
     */
    @SerializedName("switch")
    private String activityImageSwitch;

    /**
     * The parameter type is the nested class list, not java.util.List.
     */
    public void setList(list list) {
        this.list = list;
    }

    public list getList() {
        return list;
    }

    /**
     * The value is kept as text, so callers compare strings such as "true" rather than a boolean.
     */
    public void setSwitch(String activityImageSwitch) {
        this.activityImageSwitch = activityImageSwitch;
    }

    public String getSwitch() {
        return activityImageSwitch;
    }

    /**
     * A non-static inner class named in lowercase, the same as the field that holds it; creating
     * one with new needs an AdvertisementPop instance.
     */
    public class list {
        /**
         * applyStatus : false
         * id : 2
         * imagePath : image/activityImage/3402d1229b5e4cc59e49b8d85af05c2b.png
         * imageType : BANNER_PAGE
         * linkUrl : http://baidu.com?code=55555
         * listorder : 3
         * note :
         */

        private boolean applyStatus;
        /**
         * A numeric id, unlike BannerPicEntity, which holds its id as a String.
         */
        private int id;
        private String imagePath;
        private String imageType;
        private String linkUrl;
        private int listorder;
        private String note;

        public void setApplyStatus(boolean applyStatus) {
            this.applyStatus = applyStatus;
        }

        /**
         * Named getApplyStatus rather than isApplyStatus, although the field is a boolean.
         */
        public boolean getApplyStatus() {
            return applyStatus;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImageType(String imageType) {
            this.imageType = imageType;
        }

        public String getImageType() {
            return imageType;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setListorder(int listorder) {
            this.listorder = listorder;
        }

        public int getListorder() {
            return listorder;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getNote() {
            return note;
        }

        /**
         * Prints every field of the entry, with string values in single quotes.
         */
        @Override
        public String toString() {
            return "list{" +
                    "applyStatus=" + applyStatus +
                    ", id=" + id +
                    ", imagePath='" + imagePath + '\'' +
                    ", imageType='" + imageType + '\'' +
                    ", linkUrl='" + linkUrl + '\'' +
                    ", listorder=" + listorder +
                    ", note='" + note + '\'' +
                    '}';
        }
    }
}
