package com.huawei.appgallery.quicknotekit;

/**
 * Declares no members of its own beyond implementing ImageLoaderInterface; a subclass supplies
 * the loading.
 */
public abstract class ImageLoaderAdapter implements ImageLoaderInterface {
}
