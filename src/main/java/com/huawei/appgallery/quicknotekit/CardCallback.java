package com.huawei.appgallery.quicknotekit;

/**
 * Told about the card that a CardItem stands for.
 */
public interface CardCallback {
}
