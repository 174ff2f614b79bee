package com.huawei.appgallery.quicknotekit;

/**
 * Declares no members of its own beyond implementing ImageLoaderInterface.
 */
public class ImageLoaderAdapter implements ImageLoaderInterface {
}
