package com.huawei.appgallery.quicknotekit;

/**
 * The service that SharedHolder keeps for the whole process.
 */
public interface SharedService {
}
