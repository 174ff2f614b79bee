/*
 * Service interface exposing one String value; DefaultMediaOperator is named as its
 * implementation.
 */
package com.huawei.appgallery.quicknotekit;

@ImplementedBy(DefaultMediaOperator.class)
public interface TokenProvider extends ServiceApi {
    String getValue();
}
