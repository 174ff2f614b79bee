package com.huawei.hms.mlsdk.productvisionsearch;

/**
 * 商品图像数据
 */
public class MLVisionSearchProductImage {
    /**
     * The analyzer copies the parent product's id here, so it always matches
     * MLVisionSearchProduct.getProductId for analyzer results.
     */
    private String productId;

    private String imageId;


    /**
     * Per-image score from the service; the parent product reports the maximum of these. It is
     * 0.0f after the no-arg constructor.
     */
    private float possibility;

    /**
     * Only the setter assigns this; the three-argument constructor leaves it null.
     */
    private String innerUrl;

    public MLVisionSearchProductImage() {

    }


    /**
     * 商品图像数据
     *
     * @param productId 商品id
     * @param imageId 图像Id
     * @param possibility 置信度
     */
    public MLVisionSearchProductImage(String productId, String imageId, float possibility) {
        // innerUrl stays null here and must be set separately.
        this.productId = productId;
        this.imageId = imageId;
        this.possibility = possibility;
    }


    /**
     * 获取图像Id
     *
     * @return 图像Id
     */
    public String getImageId() {
        return imageId;
    }

    /**
     * 获取图像的Url地址
     *
     * @return 图像的Url地址
     */
    public String getInnerUrl() {
        return innerUrl;
    }


    /**
     * 获取置信度
     *
     * @return 置信度
     */
    public float getPossibility() {
        return possibility;
    }


    /**
     * 获取匹配商品Id
     *
     * @return 商品Id
     */
    public String getProductId() {
        return productId;
    }

    /**
     * 设置图像Id
     *
     * @param imageId 图像Id
     */
    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    /**
     * 设置图像URL
     *
     * @param innerUrl 图像URL
     */
    public void setInnerUrl(String innerUrl) {
        this.innerUrl = innerUrl;
    }

    /**
     * 设置置信度
     *
     * @param possibility 置信度
     */
    public void setPossibility(float possibility) {
        this.possibility = possibility;
    }

    /**
     * 设置商品id
     *
     * @param productId 商品Id
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }
}
