package com.huawei.appgallery.quicknotekit;

/**
 * Base class for providers
 */
public abstract class AbstractProvider implements IProvider {

}
