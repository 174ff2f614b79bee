/*
 * A JSON-mapped bean for one card: an app's package, icon, GIF icon, name and intro, a layout and
 * detail identifier pair, a packing type, an optional display config, the URI of its page, and
 * flags for where the card sits in its chunk and page. Every field is read and written through
 * plain getters and setters with no checks. getId joins the two identifiers. CardChunk in this
 * package rewrites isChunkLast on its cards whenever cards are inserted.
 */
package com.huawei.appgallery.foundation.ui.framework.cardkit.bean;

import com.huawei.appgallery.foundation.ui.framework.cardkit.listener.IDisplayConfig;
import com.huawei.appgallery.jsonkit.api.JsonBean;

public class CardBean extends JsonBean {

    private boolean isChunkLast;      // 当前卡片是否是所在卡片组的最后一张卡片
    /**
     * A new card counts as selected until setPageSelected(false) is called, while isFirstChunk and
     * isPageLast start false.
     */
    private boolean isPageSelected = true;
    private boolean isFirstChunk = false;

    private String package_;
    private String icon_;
    private String gifIcon_;
    private String name_;
    private String intro_;

    private String detailId_;
    /**
     * Stays 0 until setPackingType_ is called.
     */
    private int packingType_;

    private IDisplayConfig displayConfig;

    private String layoutID;
    // 卡片所在页面的uri
    private String pageUri;

    private boolean isPageLast;

    public String getDetailId_() {
        return detailId_;
    }

    public IDisplayConfig getDisplayConfig() {
        return displayConfig;
    }

    /**
     * Returns null in this class and is not tied to the displayConfig field, which only
     * setDisplayConfig fills.
     */
    public Class<? extends IDisplayConfig> getDisplayConfigClass() {
        return null;
    }

    public String getGifIcon_() {
        return gifIcon_;
    }

    public String getIcon_() {
        return icon_;
    }

    /**
     * 由layoutID和detailId拼接而成的ID
     * @return ID
     */
    public String getId() {
        // String concatenation turns a null part into the text "null", so layoutID "L1" with no
        // detail ID yields "L1|null". Two cards share an ID only when both parts match.
        return getLayoutID() + "|" + getDetailId_();
    }

    public String getIntro_() {
        return intro_;
    }

    public String getLayoutID() {
        return layoutID;
    }

    public String getName_() {
        return name_;
    }

    public String getPackage_() {
        return package_;
    }

    public int getPackingType_() {
        return packingType_;
    }

    // 卡片所在页面的uri
    public String getPageUri() {
        return pageUri;
    }


    public boolean isChunkLast() {
        return isChunkLast;
    }

    public boolean isFirstChunk() {
        return isFirstChunk;
    }

    public boolean isPageLast() {
        return isPageLast;
    }

    public boolean isPageSelected() {
        return isPageSelected;
    }

    public void setChunkLast(boolean chunkLast) {
        isChunkLast = chunkLast;
    }

    public void setDetailId_(String detailId_) {
        this.detailId_ = detailId_;
    }

    public void setDisplayConfig(IDisplayConfig displayConfig) {
        this.displayConfig = displayConfig;
    }

    public void setFirstChunk(boolean firstChunk) {
        isFirstChunk = firstChunk;
    }

    public void setGifIcon_(String gifIcon_) {
        this.gifIcon_ = gifIcon_;
    }

    public void setIcon_(String icon_) {
        this.icon_ = icon_;
    }

    public void setIntro_(String intro_) {
        this.intro_ = intro_;
    }

    public void setLayoutID(String layoutID) {
        this.layoutID = layoutID;
    }

    public void setName_(String name_) {
        this.name_ = name_;
    }

    public void setPackage_(String pkg) {
        this.package_ = pkg;
    }

    public void setPackingType_(int packingType) {
        packingType_ = packingType;
    }

    public void setPageLast(boolean pageLast) {
        isPageLast = pageLast;
    }

    public void setPageSelected(boolean pageSelected) {
        isPageSelected = pageSelected;
    }

    // 卡片所在页面的uri
    public void setPageUri(String pageUri) {
        this.pageUri = pageUri;
    }

    @Override
    public String toString() {
        // Starting from getClass().getName() makes a subclass print its own class name. The layout
        // ID, page URI, packing type and position flags are not included, and 128 is only the
        // builder's starting capacity.
        return new StringBuilder(128)
                .append(getClass().getName())
                .append(" {")
                .append("\n\ticon_: ").append(icon_)
                .append("\n\tgifIcon_: ").append(gifIcon_)
                .append("\n\tname_: ").append(name_)
                .append("\n\tintro_: ").append(intro_)
                .append("\n\tpackage_: ").append(package_)
                .append("\n\tdetailId_: ").append(detailId_)
                .append("\n}").toString();
    }
}
