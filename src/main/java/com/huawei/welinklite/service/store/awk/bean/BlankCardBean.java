package com.huawei.welinklite.service.store.awk.bean;

import com.huawei.appgallery.foundation.card.base.bean.BaseDistCardBean;

/**
 * 空白条卡片实体
 */
public class BlankCardBean extends BaseDistCardBean {
    /**
     * 序列化id
     */
    private static final long serialVersionUID = -4035435459773846360L;
    /**
     * 空白条高度
     */
    private int height_ = 8;
    /**
     * 高度单位
     */
    private int heightUnit_ = HEIGHT_UNIT_DP;
    /**
     * 空白条颜色
     */
    private int color_ = -1;
    /**
     * 高度单位dp值
     */
    public static final int HEIGHT_UNIT_DP = 1;


    /**
     * 设置颜色
     *
     * @param color_ 颜色
     */
    public void setColor_(int color_) {
        // -1 means "keep the current background": BlankCard skips setBackgroundColor for it.
        // Opaque white, which is also -1 as an ARGB int, therefore cannot be set.
        this.color_ = color_;
    }

    /**
     * 设置高度的单位
     *
     * @param heightUnit_ 高度的单位
     */
    public void setHeightUnit_(int heightUnit_) {
        // Only HEIGHT_UNIT_DP is converted. BlankCard uses any other value as raw pixels.
        this.heightUnit_ = heightUnit_;
    }

    /**
     * 设置高度
     *
     * @param height_ 高度
     */
    public void setHeight_(int height_) {
        // The default is 8, which means 8dp with the default unit.
        this.height_ = height_;
    }

    /**
     * 获取颜色
     *
     * @return 颜色
     */
    public int getColor_() {
        return color_;
    }

    /**
     * 获取高度的单位
     *
     * @return 高度的单位
     */
    public int getHeightUnit_() {
        return heightUnit_;
    }

    /**
     * 获取高度
     *
     * @return 高度
     */
    public int getHeight_() {
        return height_;
    }

    /**
     * 获取序列化id
     *
     * @return 序列化id
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
