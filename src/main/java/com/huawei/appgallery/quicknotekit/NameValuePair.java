package com.huawei.appgallery.quicknotekit;

//键值对
public class NameValuePair extends TokenHolder {

    /**
     * Key and value are stored as given, with no checks, so either may be null.
     */
    private String key;

    private String value;

    /**
     * Returns the key.
     *
     * @return key
     */
    public String getKey() {
        return key;
    }

    /**
     * set key.
     *
     * @param key key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Returns the value.
     *
     * @return value
     */
    public String getValue() {
        return value;
    }

    /**
     * set value.
     *
     * @param value value
     */
    public void setValue(String value) {
        this.value = value;
    }
}
