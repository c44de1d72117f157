/*
 * Mutable holder for one ad's data: its type, creative and interaction codes, its title and
 * description text, URL strings for the logo, icon and images, and Bitmaps for the background,
 * icon and logo. Each field has a plain getter and setter with no checks.
 */
package com.lp.elqiam;

import android.graphics.Bitmap;

public class VivoADData {

    /**
     * Fields are package-private, so other classes in com.lp.elqiam can also read and write them
     * directly.
     */
    int adType;
    String logoFileUrl;
    String title;
    String desc;
    String iconFilesUrl;
    String ImgFiles;
    int creativeType;
    int interactionType;
    /**
     * The Bitmaps are stored apart from the URL fields; nothing in this class loads one from the
     * other.
     */
    Bitmap bg;
    Bitmap icon;
    Bitmap logo;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public Bitmap getBg() {
        return bg;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public void setLogo(Bitmap logo) {
        this.logo = logo;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setBg(Bitmap bg) {
        this.bg = bg;
    }

    public String getLogoFileUrl() {
        return logoFileUrl;
    }

    public void setLogoFileUrl(String logoFileUrl) {
        this.logoFileUrl = logoFileUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIconFilesUrl() {
        return iconFilesUrl;
    }

    public void setIconFilesUrl(String iconFilesUrl) {
        this.iconFilesUrl = iconFilesUrl;
    }

    public String getImgFiles() {
        return ImgFiles;
    }

    /**
     * The field name differs from the parameter only by case, so no this prefix is needed.
     */
    public void setImgFiles(String imgFiles) {
        ImgFiles = imgFiles;
    }

    public int getCreativeType() {
        return creativeType;
    }

    public void setCreativeType(int creativeType) {
        this.creativeType = creativeType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }
}
