/*
 * Mutable holder for a text view's font and background colors, whether the background is
 * transparent, and a selection flag that can be toggled.
 */
package com.huawei.appgallery.quicknotekit.model;

public class TextViewColorAttrBean {
    /**
     * Every field starts as false or 0 until it is set.
     */
    private boolean mIsBackColorTransparent;
    private int mFontColor;
    private int mBackgroudColor;
    private boolean mIsSelected;

    public int getBackgroudColor() {
        return mBackgroudColor;
    }

    public int getFontColor() {
        return mFontColor;
    }

    public boolean isBackColorTransparent() {
        return mIsBackColorTransparent;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    /**
     * Flips the selection in place, so two calls restore the first state, while setIsSelected sets
     * it directly.
     */
    public void reverseSelectedFlag() {
        mIsSelected = !mIsSelected;
    }

    public void setBackColorTransparent(boolean isBackColorTransparent) {
        this.mIsBackColorTransparent = isBackColorTransparent;
    }

    public void setBackgroudColor(int backgroudColor) {
        this.mBackgroudColor = backgroudColor;
    }

    public void setFontColor(int fontColor) {
        this.mFontColor = fontColor;
    }

    public void setIsSelected(boolean isSelected) {
        this.mIsSelected = isSelected;
    }
}
