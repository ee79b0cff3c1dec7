/*
 * Serializable bean for a banner image. It has one group of slide fields (name, picture, link) and
 * another group of image fields (path, type, link, order, status, times). Every field except
 * applyStatus is a String, including id and listorder, so a caller must parse any numeric order
 * itself.
 */
package com.evneno.shxt.entity;

import java.io.Serializable;

public class BannerPicEntity implements Serializable{
	/**
	 * A fixed serialVersionUID keeps earlier serialized copies readable as long as field changes
	 * stay compatible.
	 */
	private static final long serialVersionUID = 5366552851699629795L;
	private String slideName;
	private String slidePic;
	private String slideUrl;
	private boolean applyStatus;
	private String	createTime;
	private String	id;
	private String	imagePath;
	private String	imageType;
	private String	linkUrl;
	private String	listorder;
	private String	updateTime;

	public String getSlideName() {
		return slideName;
	}
	public void setSlideName(String slideName) {
		this.slideName = slideName;
	}
	public String getSlidePic() {
		return slidePic;
	}
	public void setSlidePic(String slidePic) {
		this.slidePic = slidePic;
	}
	public String getSlideUrl() {
		return slideUrl;
	}
	public void setSlideUrl(String slideUrl) {
		this.slideUrl = slideUrl;
	}
	/**
	 * Static, so it returns the constant without needing any instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	/**
	 * The boolean getter uses the is prefix that JavaBeans expects.
	 */
	public boolean isApplyStatus() {
		return applyStatus;
	}
	public void setApplyStatus(boolean applyStatus) {
		this.applyStatus = applyStatus;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public String getImageType() {
		return imageType;
	}
	public void setImageType(String imageType) {
		this.imageType = imageType;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public String getListorder() {
		return listorder;
	}
	public void setListorder(String listorder) {
		this.listorder = listorder;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	
}
