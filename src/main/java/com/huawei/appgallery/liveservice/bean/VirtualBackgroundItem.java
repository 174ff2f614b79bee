/*
 * Describes one virtual background choice: its type, an optional image URL, and whether it is
 * selected. A new instance defaults to type 0, which is `TYPE_NONE`, and is unselected.
 */
package com.huawei.appgallery.liveservice.bean;

public class VirtualBackgroundItem {

    public static final int TYPE_NONE=0;
    public static final int TYPE_BLUR=1;
    /**
     * Only this type has its URL loaded; `setType` accepts any int.
     */
    public static final int TYPE_IMG=2;

    private String imgUrl;
    private int type;
    private boolean isSelect;

    public String getImgUrl() {
        return imgUrl;
    }

    public int getType() {
        return type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setType(int type) {
        this.type = type;
    }
}
