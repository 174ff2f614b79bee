package com.huawei.appgallery.quicknotekit;

/**
 * FieldAccessor interface
 */
public interface FieldAccessor {
    /**
     * get field value by name
     *
     * @param fieldName field name
     * @return field value
     * @throws NoSuchFieldException throws NoSuchFieldException
     */
    Object getFieldValue(String fieldName) throws NoSuchFieldException;
    /**
     * set field value by name
     *
     * @param fieldName field name
     * @param val field value
     * @throws NoSuchFieldException throws NoSuchFieldException
     */
    void setFieldValue(String fieldName, Object val) throws NoSuchFieldException;
}
