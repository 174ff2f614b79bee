package com.huawei.appgallery.quicknotekit;

/**
 * Holds key bytes with their category. The length is checked against the category when the object
 * is built.
 */
public final class SecurityKey extends BaseConfig {
    /**
     * 密钥类别
     */
    private int category;

    /**
     * 密钥内容
     */
    private byte[] key;

    /**
     * SecurityKey构造方法，保存密钥的副本。
     *
     * @param category 该SecurityKey类型
     * @param keyValue 密钥
     * @throws IllegalArgumentException 假若key参数长度与该{@code Category}不匹配时，将抛出该异常
     */
    public SecurityKey(int category, byte[] keyValue) {
        super(false);
        // The length must equal SecurityCategory.getPublicSize(category) or nothing is stored. A null
        // keyValue throws NullPointerException here.
        if (keyValue.length != SecurityCategory.getPublicSize(category)) {
            throw new IllegalArgumentException("invalid key size for security category");
        }
        this.category = category;
        this.key = ArrayHash.copy(keyValue);
    }

    /**
     * 获取 SecurityKey 的密钥
     *
     * @return 返回 {@code SecurityKey}密钥的副本
     */
    public byte[] getKey() {
        return ArrayHash.copy(key);
    }

    /**
     * 获取 SecurityKey的Category类型
     *
     * @return SecurityKey的Category类型整型值
     */
    public int getCategory() {
        return category;
    }
}
