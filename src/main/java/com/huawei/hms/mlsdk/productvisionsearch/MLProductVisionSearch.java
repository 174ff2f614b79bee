package com.huawei.hms.mlsdk.productvisionsearch;

import android.graphics.Rect;

import java.util.List;

/**
 * 爆款必搜结果类
 */
public class MLProductVisionSearch {
    /**
     * Set by the analyzer to the service class type, or to "UNKNOWN" when the service returns
     * none.
     */
    private String type;
    /**
     * In the coordinates of the frame given to the analyzer. The service box is scaled back up by
     * the downscale factor, and is an empty Rect when the service returns no box.
     */
    private Rect border;
    private List<MLVisionSearchProduct> productList;

    /**
     * Leaves every field null; the analyzer fills them through the setters.
     */
    public MLProductVisionSearch() {

    }

    /**
     * product vision search 构造函数
     *
     * @param type 物体类型
     * @param box 坐标
     * @param productList 搜索接口返回的商品集合
     */
    public MLProductVisionSearch(String type, Rect box, List<MLVisionSearchProduct> productList) {
        this.type = type;
        this.border = box;
        // Stores the caller's list reference as it is.
        this.productList = productList;
    }

    /**
     * 获取物体边框
     *
     * @return Coordinates of the rectangle that shows the border.
     */
    public Rect getBorder() {
        return border;
    }

    /**
     * 获取商品数据集合
     *
     * @return 商品数据集合
     */
    public List<MLVisionSearchProduct> getProductList() {
        return productList;
    }


    /**
     * Obtains information about the category to which a found object belongs.
     *
     * @return category to which found object belongs.
     */
    public String getType() {
        return type;
    }

    /**
     * Set the border for finding the object.
     *
     * @param border Coordinates of the rectangle that shows the border.
     */
    public void setBorder(Rect border) {
        this.border = border;
    }

    /**
     * 商品数据列表
     *
     * @param productList 搜索接口返回的商品集合
     */
    public void setProductList(List<MLVisionSearchProduct> productList) {
        this.productList = productList;
    }


    /**
     * 物体类型
     *
     * @param type 物体类型
     */
    public void setType(String type) {
        this.type = type;
    }
}
