package com.huawei.appgallery.quicknotekit;

/**
 * The configuration a card was loaded with, kept on its CardInfo.
 */
public class CardConfig {
}
