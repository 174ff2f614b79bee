package com.huawei.appgallery.quicknotekit;

/**
 * The steps of the main screen's feature guide: the middle tab, the start of the guide, the top
 * tip and the closing bubble.
 */
public interface FeatureGuideListener {

    void showMiddleTabGuide();

    void startGuide();

    void showTopTipGuide();

    void showBubbleGuide();
}
