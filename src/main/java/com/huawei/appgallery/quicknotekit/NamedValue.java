package com.huawei.appgallery.quicknotekit;

public class NamedValue
    extends PlaceholderHolder {
    /**
     * 值对象
     */
    private String value;

    /**
     * 构造函数
     * @param value
     *            值对象
     */
    public NamedValue(String value) {
        this.value = value;
    }

    /**
     * 值对象
     * 
     * @return 返回值对象字符串
     */
    public String getValue() {
        return value;
    }

}
