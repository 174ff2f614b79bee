/*
 * Public, empty subclass of BaseBean2 that adds no fields or methods.
 */
package com.huawei.appgallery.quicknotekit;

public class BaseSettings extends BaseBean2
{
}
