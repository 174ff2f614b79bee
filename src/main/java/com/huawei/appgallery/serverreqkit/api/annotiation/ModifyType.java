package com.huawei.appgallery.serverreqkit.api.annotiation;

/**
 * What a ModifyParam field of a request class registered for a method does to the request body:
 * NONE leaves it alone, ADD sends the field, REMOVE drops the parameter of that name.
 */
public enum ModifyType {
    NONE,
    ADD,
    REMOVE
}
