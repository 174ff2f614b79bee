/*
 * Mutable holder for an item's display and press-animation settings: texts, a type code, icons
 * keyed by string, offset and scale values, an interpolator, animation keys and a duration.
 * Nothing is validated, and unset fields keep Java defaults (null, 0 or 0f).
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.drawable.Drawable;
import android.view.animation.PathInterpolator;

import java.util.HashMap;

/**
 * this class is the setting of style.
 */
public class ItemStyle {
    private String title;

    private String subtitle;

    private int type;

    /**
     * Both start at 0f, so reading scale or offset before setting them gives 0f rather than a
     * neutral scale of 1.
     */
    private float offset, scale;

    /**
     * setIcons stores the caller's map and getIcons returns that same map, so changes made by
     * either side are shared.
     */
    private HashMap<String, Drawable> icons;

    private PathInterpolator interpolator;

    /**
     * Stored and returned as given; nothing here checks that the keys name anything.
     */
    private String upAnimationKey, downAnimationKey;

    private int duration;

    /**
     * Kept separately from scale; setting one of these three never changes the others.
     */
    private float pressedScale, normalScale;

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setInterpolator(PathInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcons(HashMap<String, Drawable> icons) {
        this.icons = icons;
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public PathInterpolator getInterpolator() {
        return interpolator;
    }

    public HashMap<String, Drawable> getIcons() {
        return icons;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUpAnimationKey() {
        return upAnimationKey;
    }

    public void setUpAnimationKey(String upAnimationKey) {
        this.upAnimationKey = upAnimationKey;
    }

    public String getDownAnimationKey() {
        return downAnimationKey;
    }

    public void setDownAnimationKey(String downAnimationKey) {
        this.downAnimationKey = downAnimationKey;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public float getPressedScale() {
        return pressedScale;
    }

    public void setPressedScale(float pressedScale) {
        this.pressedScale = pressedScale;
    }

    public float getNormalScale() {
        return normalScale;
    }

    public void setNormalScale(float normalScale) {
        this.normalScale = normalScale;
    }
}
