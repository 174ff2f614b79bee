/*
 * Holds one matched product from a vision search: its id, the image matches that scored it, a
 * product URL and a custom string. The fields are plain mutable state, filled through the
 * constructors or the setters. getPossibility reduces the image list to its best score using the
 * nested comparator.
 */
package com.huawei.hms.mlsdk.productvisionsearch;

import com.huawei.hms.mlsdk.dynamic.CollectionUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 商品数据
 */
public class MLVisionSearchProduct {
    private String productId;

    private List<MLVisionSearchProductImage> imageList;

    private String productUrl;

    private String customContent;

    public MLVisionSearchProduct() {
        // Chains to the two-argument constructor, which passes null for the URL and the custom
        // content, so every field starts as null.
        this(null, null);
    }

    /**
     * 商品数据
     *
     * @param productId 商品Id
     * @param imageList 图像数据
     */
    public MLVisionSearchProduct(String productId, List<MLVisionSearchProductImage> imageList) {
        this(productId, imageList, null, null);
    }


    /**
     * 商品数据
     *
     * @param productId 商品Id
     * @param imageList 图像数据
     * @param productUrl 商品URL
     * @param customContent 扩展字段，客户自定义的一些信息
     */
    public MLVisionSearchProduct(String productId, List<MLVisionSearchProductImage> imageList, String productUrl,
        String customContent) {
        this.productId = productId;
        this.imageList = imageList;
        this.productUrl = productUrl;
        this.customContent = customContent;
    }


    /**
     * 获取自定义数据
     *
     * @return 扩展字段，客户自定义的一些信息
     */
    public String getCustomContent() {
        return customContent;
    }

    /**
     * 获取图像列表
     *
     * @return 图像列表
     */
    public List<MLVisionSearchProductImage> getImageList() {
        return imageList;
    }


    /**
     * 返回图像中最高的置信度
     *
     * @return 最高的置信度，无图像时为0
     */
    public float getPossibility() {
        // A product with no images scores 0. This also keeps Collections.max away from an empty
        // list, where it would throw NoSuchElementException.
        if (CollectionUtils.isEmpty(imageList)) {
            return 0.0f;
        }

        // Collections.max walks the whole list with the comparator. For image scores 0.3, 0.8 and
        // 0.5 it picks the 0.8 image, and that image's possibility is returned.
        MLVisionSearchProductImage tmp =
            Collections.max(imageList, new PossibilityComparator());
        return tmp.getPossibility();
    }

    /**
     * 获取商品id
     *
     * @return 商品id
     */
    public String getProductId() {
        return productId;
    }

    /**
     * 获取商品Url
     *
     * @return 商品URL
     */
    public String getProductUrl() {
        return productUrl;
    }

    /**
     * 设置自定义数据
     *
     * @param customContent 扩展字段，客户自定义的一些信息
     */
    public void setCustomContent(String customContent) {
        this.customContent = customContent;
    }

    /**
     * 设置图像列表
     *
     * @param imageList 图像列表
     */
    public void setImageList(List<MLVisionSearchProductImage> imageList) {
        this.imageList = imageList;
    }

    /**
     * 设置商品id
     *
     * @param productId 商品id
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * 设置商品URL
     *
     * @param productUrl 商品URL
     */
    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    /**
     * 置信度比较器
     */
    private static final class PossibilityComparator implements Serializable, Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            // The raw Comparator receives Objects, so these casts assume every list element is an
            // image entry. Float.compare orders by score and ranks NaN above every number.
            MLVisionSearchProductImage left = (MLVisionSearchProductImage) lhs;
            MLVisionSearchProductImage right = (MLVisionSearchProductImage) rhs;
            return Float.compare(left.getPossibility(), right.getPossibility());
        }
    }
}
