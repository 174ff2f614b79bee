/*
 * Single-method contract for recording an integer value under a type key.
 */
package com.huawei.appgallery.quicknotekit;

public interface NumberService {

    void setNumber(String type, int number);

}
