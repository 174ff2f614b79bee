package com.huawei.appgallery.quicknotekit.model;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

/**
 * One note template of the template list. The server fills id, name, url and coverImage; the blank
 * entry and the local fallbacks are built on the device with blankMarkdown or blankImgResId.
 */
public class TemplateBean extends JsonBean {
    @JsonFieldMarker
    private String id;

    @JsonFieldMarker
    private String name;

    @JsonFieldMarker
    private String url;

    @JsonFieldMarker
    private String coverImage;

    private int blankImgResId;

    private boolean blankMarkdown;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public int getBlankImgResId() {
        return blankImgResId;
    }

    public void setBlankImgResId(int blankImgResId) {
        this.blankImgResId = blankImgResId;
    }

    public boolean isBlankMarkdown() {
        return blankMarkdown;
    }

    public void setBlankMarkdown(boolean blankMarkdown) {
        this.blankMarkdown = blankMarkdown;
    }
}
